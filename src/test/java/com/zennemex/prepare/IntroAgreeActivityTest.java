/*
 * Drives the first-run agreement screen from a start with no agreement saved. LoadActivity waits
 * just over two seconds and then hands over to IntroAgreeActivity, which saves agree_intro_flag
 * and returns to the start only when every mandatory item is checked. The last test covers the
 * runtime permission request LoadActivity makes before any of that.
 */
package com.zennemex.prepare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dnasos.talk.R;
import com.dnasos.testing.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dnasos.host.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(PhoneRunner.class)
public class IntroAgreeActivityTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	private IntroAgreeActivity launchFirstRun() {
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		// At 1.9 s nothing has started; 0.2 s more passes the start delay, and LoadActivity
		// finishes as it hands over.
		Phone.pass(1.9);
		assertNull(shadowOf(load).peekNextStartedActivity());
		Phone.pass(0.2);
		assertTrue(load.isFinishing());
		return Phone.next(load, IntroAgreeActivity.class);
	}

	@Test
	public void firstRunAgreesToAllAndReturnsToTheStart() {
		IntroAgreeActivity intro = launchFirstRun();

		intro.findViewById(R.id.pre_agree_all).performClick();
		intro.findViewById(R.id.join_ok).performClick();

		assertTrue(Phone.prefs().getBoolean("agree_intro_flag", false));
		assertTrue(intro.isFinishing());
		// Agreeing leads back to LoadActivity, not on to login.
		Phone.next(intro, LoadActivity.class);
	}

	@Test
	public void everyMandatoryItemMustBeChecked() {
		IntroAgreeActivity intro = launchFirstRun();
		// pre_agree07 is not in this list; these seven are the items the screen requires.
		int[] mandatory = { R.id.pre_agree01, R.id.pre_agree02, R.id.pre_agree03, R.id.pre_agree04, R.id.pre_agree05,
				R.id.pre_agree06, R.id.pre_agree08 };
		for (int id : mandatory)
			intro.findViewById(id).performClick();
		// A second click on 05 unchecks it, leaving exactly one mandatory item open.
		intro.findViewById(R.id.pre_agree05).performClick();

		intro.findViewById(R.id.join_ok).performClick();

		// Only the toast appears: no flag is written and the screen stays open until the item is
		// checked again.
		assertEquals("의무 동의 항목을 모두 체크해 주세요", ShadowToast.getTextOfLatestToast());
		assertFalse(Phone.prefs().contains("agree_intro_flag"));
		assertFalse(intro.isFinishing());

		intro.findViewById(R.id.pre_agree05).performClick();
		intro.findViewById(R.id.join_ok).performClick();
		assertTrue(Phone.prefs().getBoolean("agree_intro_flag", false));
	}

	@Test
	public void unCheckingAllClearsEveryItem() {
		IntroAgreeActivity intro = launchFirstRun();
		intro.findViewById(R.id.pre_agree_all).performClick();
		// The all-box toggles, so the second click clears every item the first one set and nothing
		// counts as agreed.
		intro.findViewById(R.id.pre_agree_all).performClick();

		intro.findViewById(R.id.join_ok).performClick();

		assertFalse(Phone.prefs().contains("agree_intro_flag"));
	}

	@Test
	public void infoButtonShowsItsTerms() {
		IntroAgreeActivity intro = launchFirstRun();

		ImageView button = intro.findViewById(R.id.prepare_pro_info_btn03);
		// The info button must be drawn from btn_view; its dialog shows the third item's title and
		// terms strings, and custom_ok closes it.
		assertEquals(R.drawable.btn_view, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(intro.getString(R.string.custom_use_info03), ((TextView) dialog.findViewById(R.id.custom_title)).getText().toString());
		assertEquals(intro.getString(R.string.custom_use_rules03), ((TextView) dialog.findViewById(R.id.custom_message)).getText().toString());
		dialog.findViewById(R.id.custom_ok).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void startAsksForThePhoneAndContactsPermissionsFirst() {
		String[] permissions = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS };
		// Both permissions are denied, so the start must ask for them, in this order.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permissions);
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(load).getLastRequestedPermission();
		assertArrayEquals(permissions, request.requestedPermissions);
		Phone.pass(2.1);
		// The permission prompt is recorded as a started activity with this action. Nothing else
		// has started after 2.1 s, so the start does not move on while permissions are missing.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(load).getNextStartedActivity().getAction());
		assertNull(shadowOf(load).getNextStartedActivity());

		load.onRequestPermissionsResult(request.requestCode, permissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		// One denial among the results is enough to finish the start.
		assertTrue(load.isFinishing());

		LoadActivity again = Robolectric.buildActivity(LoadActivity.class).setup().get();
		// A new start that gets both grants goes on to the agreement screen after the usual delay.
		again.onRequestPermissionsResult(request.requestCode, permissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		Phone.pass(2.1);
		Phone.next(again, IntroAgreeActivity.class);
	}
}
