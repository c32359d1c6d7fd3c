/*
 * One static ProgressDialog slot shared by every screen, so only one loading dialog is ever
 * tracked.
 */
package com.zalvelia.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog for the whole app: showLoading replaces any shown one, hideLoading closes it.
 */
public class CDialog {
	private static ProgressDialog loading;

	public static void showLoading(Context context) {
		// Closing the previous dialog first keeps a second show from leaving an untracked dialog
		// on screen.
		hideLoading();
		loading = ProgressDialog.show(context, "", "로딩중...");
	}

	public static void hideLoading() {
		try {
			if (loading != null && loading.isShowing())
				loading.dismiss();
		} catch (IllegalArgumentException e) {
			// its window is already gone with its activity
		}
		// Cleared even when dismiss threw, so the next hide never touches that window again.
		loading = null;
	}
}
