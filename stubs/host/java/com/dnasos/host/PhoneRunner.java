/*
 * The phone's part (see README, "Stand-ins"): Robolectric's runner, with the app's org.apache.http
 * (httpclient 4.5.14, which it ships) loaded whole from the class path. Robolectric's android-all holds
 * Android's older copies of a few of those classes (its TLS socket factory among them), which do not
 * fit 4.5.14's client, so an https request failed on them.
 */
package com.dnasos.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class PhoneRunner extends RobolectricTestRunner {

	public PhoneRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Packages not acquired load through the parent class loader, uninstrumented, so shadows
		// never touch them.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
