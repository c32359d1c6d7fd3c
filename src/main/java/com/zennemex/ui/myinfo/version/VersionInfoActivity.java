/*
 * Looks up this package's own PackageInfo and shows its versionName after a fixed label.
 */
package com.zennemex.ui.myinfo.version;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dnasos.talk.R;

/**
 * Shows the installed app's versionName.
 */
public class VersionInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_version_info);

		// Stays empty if the lookup fails, so the label still shows, only without a number.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.txt_version_info)).setText("DNA SOS 버전 " + version);
	}
}
