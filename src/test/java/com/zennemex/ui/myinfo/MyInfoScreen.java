/*
 * Helpers the my-info tests share: opening selects tab 4 and idles the main looper so the fragment
 * exists before it is returned, rows are found by item id rather than fixed position, each tap
 * idles the looper again so the click's work has run, and dialog() insists the latest dialog is
 * showing.
 */
package com.zennemex.ui.myinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.zennemex.ui.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** The my-info tab as a person uses it: its rows and the dialogs they open. */
final class MyInfoScreen {
	private MyInfoScreen() {
	}

	static MyInfoFragment open(MainActivity main) {
		main.mTabHost.setCurrentTab(4);
		shadowOf(Looper.getMainLooper()).idle();
		return (MyInfoFragment) main.getmTabManager().getLastTabInfoFragment();
	}

	static int position(MyInfoFragment fragment, String id) {
		for (int i = 0; i < fragment.adapter.getCount(); i++) {
			if (fragment.adapter.getItem(i).id.equals(id))
				return i;
		}
		throw new AssertionError("no row " + id);
	}

	static void tap(MyInfoFragment fragment, String id) {
		int position = position(fragment, id);
		// The position doubles as the row id, and no row view is passed.
		fragment.listView.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}
}
