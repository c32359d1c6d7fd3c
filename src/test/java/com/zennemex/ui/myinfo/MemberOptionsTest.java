/*
 * Robolectric tests of the member options on the my-info tab: withdrawal through the reason
 * dialog, refusing a withdrawal broadcast sent by another app, the rules on the reason's length,
 * and saving an agreement change. MyInfoScreen opens the tab, taps rows by key, returns the latest
 * dialog and types into its fields. Results are checked in the stubbed WebService, its record of
 * received paths, and the shared preferences.
 */
package com.zennemex.ui.myinfo;

import static com.dnasos.testing.Phone.MEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.dnasos.stubs.WebService;
import com.dnasos.talk.R;
import com.dnasos.testing.Phone;
import com.zennemex.prepare.LoadActivity;
import com.zennemex.prepare.LoginActivity;
import com.zennemex.ui.main.MainActivity;
import com.zennemex.ui.myinfo.agreechk.AgreeChk;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dnasos.host.PhoneRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(PhoneRunner.class)
public class MemberOptionsTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	@Test
	public void withdrawalRemovesTheMember() {
		MainActivity main = Phone.loginAsSynced(MEMBER);
		MyInfoScreen.tap(MyInfoScreen.open(main), "service_cancel");
		Dialog dialog = MyInfoScreen.dialog();
		MyInfoScreen.type(dialog, R.id.ext_custom_dialog_bank_service_cancel, "이제 쓰지 않습니다");

		dialog.findViewById(R.id.btn_custom_dialog_ok).performClick();
		// Withdrawal ends with the main screen finishing.
		Phone.settle(main::isFinishing);

		assertEquals("정상적으로 탈퇴가 처리되었습니다.", ShadowToast.getTextOfLatestToast());
		// Withdrawal removes both the member id and the AN preference, and the stubbed service no
		// longer holds the member.
		assertFalse(Phone.prefs().contains("join_id"));
		assertFalse(Phone.prefs().contains("AN"));
		assertNull(WebService.member(MEMBER));

		// A stale join_id is put back; LoadActivity is still expected to move on to LoginActivity
		// after its 2.1 s wait.
		Phone.prefs().edit().putString("join_id", MEMBER).commit();
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		Phone.pass(2.1);
		Phone.next(load, LoginActivity.class);
	}

	@Test
	public void anotherAppCannotWithdrawTheMember() throws Exception {
		MainActivity main = Phone.loginAsSynced(MEMBER);
		MyInfoScreen.open(main);

		// The cancel action sent from another app must neither call the withdrawal endpoint nor
		// clear the stored id.
		Phone.anotherApp().sendBroadcast(new Intent("com.dnasos.talk.service.cancel"));
		Phone.pass(0.5);
		assertFalse(WebService.received().contains("/member/out.do"));
		assertEquals(MEMBER, Phone.prefs().getString("join_id", null));
	}

	@Test
	public void withdrawalNeedsAReasonOfSixCharacters() {
		MainActivity main = Phone.loginAsSynced(MEMBER);
		MyInfoScreen.tap(MyInfoScreen.open(main), "service_cancel");
		Dialog dialog = MyInfoScreen.dialog();

		// An empty reason and a three-character reason each give their own toast; the dialog stays
		// open, and nothing is sent.
		dialog.findViewById(R.id.btn_custom_dialog_ok).performClick();
		assertEquals("탈퇴 사유를 입력 하셔야 합니다.", ShadowToast.getTextOfLatestToast());
		MyInfoScreen.type(dialog, R.id.ext_custom_dialog_bank_service_cancel, "안써요");
		dialog.findViewById(R.id.btn_custom_dialog_ok).performClick();
		assertEquals("탈퇴 사유는 6글자 이상 입력 되어야 합니다.", ShadowToast.getTextOfLatestToast());

		Phone.pass(0.5);
		assertTrue(dialog.isShowing());
		assertFalse(WebService.received().contains("/member/out.do"));
	}

	@Test
	public void agreementChangeIsSavedAndReturnedByTheNextLogin() throws Exception {
		MainActivity main = Phone.loginAsSynced(MEMBER);
		MyInfoScreen.tap(MyInfoScreen.open(main), "agree_chk");
		AgreeChk agree = Phone.next(main, AgreeChk.class);
		CheckBox box = agree.findViewById(R.id.pre_agree07);
		// pre_agree07 starts checked, and clicking it unchecks it.
		assertTrue(box.isChecked());

		box.performClick();
		agree.findViewById(R.id.save_ok).performClick();
		// Saving asks for confirmation, and the agreement screen finishes after OK.
		MyInfoScreen.dialog().findViewById(R.id.btn_custom_dialog_ok).performClick();
		assertTrue(agree.isFinishing());
		Phone.settle(() -> "저장하였습니다.".equals(ShadowToast.getTextOfLatestToast()));

		// The change is held locally as AGR_F1 = false and on the service as agr_f1 "N", and a
		// fresh login still yields false.
		assertFalse(Phone.prefs().getBoolean("AGR_F1", true));
		assertEquals("N", WebService.member(MEMBER).getString("agr_f1"));
		Phone.loginAsSynced(MEMBER);
		assertFalse(Phone.prefs().getBoolean("AGR_F1", true));

		// With no SIM number, the second change still reaches modi_opt.do, making it the second
		// call counted below.
		Phone.setSimNumber(null);
		main = Phone.loginAsSynced(MEMBER);
		MyInfoScreen.tap(MyInfoScreen.open(main), "agree_chk");
		agree = Phone.next(main, AgreeChk.class);
		agree.findViewById(R.id.pre_agree07).performClick();
		agree.findViewById(R.id.save_ok).performClick();
		MyInfoScreen.dialog().findViewById(R.id.btn_custom_dialog_ok).performClick();
		Phone.settle(() -> Collections.frequency(WebService.received(), "/member/modi_opt.do") == 2);
	}
}
