/*
 * Part of the host (see Device): Robolectric's own TabHost shadow keeps tabs in a list of its own
 * and never puts their indicators in the TabWidget, where Android puts them and the app looks them
 * up. These shadows implement nothing, so Android's real TabHost and TabSpec run.
 * robolectric.properties installs them.
 */
package com.dnasos.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
