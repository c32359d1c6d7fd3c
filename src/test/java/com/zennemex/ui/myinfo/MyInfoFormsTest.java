/*
 * Robolectric tests of the forms reached from my-info rows: card registration into numbered slots,
 * choosing and applying for a help center, answering a company request, and updating personal
 * info. Each test first calls open, which logs in and sets main and myInfo; row then taps a row
 * and returns the activity it started. toastOf clicks a button and waits for a new toast, which
 * lets each test walk a form's checks one by one and confirm, through WebService.received, that a
 * failed check sent nothing. The saved values are confirmed by reopening the screen or by logging
 * in again.
 */
package com.zennemex.ui.myinfo;

import static com.dnasos.testing.Phone.CENTER_OWNER;
import static com.dnasos.testing.Phone.MEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dnasos.stubs.WebService;
import com.dnasos.talk.R;
import com.dnasos.testing.Phone;
import com.zennemex.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dnasos.host.PhoneRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(PhoneRunner.class)
public class MyInfoFormsTest {

	/**
	 * Set by open, and read by row, so open must run before any row call.
	 */
	private MainActivity main;
	private MyInfoFragment myInfo;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	private void open(String member) {
		main = Phone.loginAsSynced(member);
		myInfo = MyInfoScreen.open(main);
	}

	private <T extends Activity> T row(String id, Class<T> screen) {
		MyInfoScreen.tap(myInfo, id);
		return Phone.next(main, screen);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id that the view's background was created from, used to tell selected
	 * drawables from plain ones.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Clicks and returns the toast it gave, or fails when it gave none. */
	private static String toastOf(Activity activity, int id) {
		// Counting toasts before the click lets a repeated toast with the same text still count as
		// new.
		int before = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		Phone.settle(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Waits for the card list request, then until selectCardNumber leaves 0.
	 */
	private MyBankCardRegeistActivity cardScreen() {
		MyBankCardRegeistActivity cards = row("bank_card_reg", MyBankCardRegeistActivity.class);
		Phone.settle(() -> WebService.received().contains("/card/list.do"));
		Phone.settle(() -> cards.selectCardNumber != 0);
		return cards;
	}

	@Test
	public void cardIsRegisteredInAnOpenSlotAndShownAgain() {
		open(MEMBER);
		MyBankCardRegeistActivity cards = cardScreen();
		// Only slots 1 and 2 are open, and their background differs from the closed slots 3 and 4.
		assertTrue(cards.layNo1.isClickable() && cards.layNo2.isClickable());
		assertFalse(cards.layNo3.isClickable() || cards.layNo4.isClickable());
		assertEquals(R.drawable.btn_tap_p, background(cards.txtNo1));
		assertEquals(R.drawable.btn_tap_d, background(cards.txtNo3));

		cards.layNo2.performClick();
		type(cards, R.id.ext_my_bank_card_reg_bank_name, "국민카드");
		cards.layCheck.performClick();
		type(cards, R.id.ext_my_bank_card_reg_card_num_first, "9410");
		type(cards, R.id.ext_my_bank_card_reg_card_num_last, "5678");
		assertEquals("카드가 등록 되었습니다.", toastOf(cards, R.id.txt_my_bank_card_reg_ok));
		assertTrue(cards.isFinishing());

		// On reopening, the form is empty until slot 2 is tapped, which loads what was registered
		// there.
		cards = cardScreen();
		assertEquals("", text(cards, R.id.ext_my_bank_card_reg_bank_name));
		cards.layNo2.performClick();
		assertEquals("국민카드", text(cards, R.id.ext_my_bank_card_reg_bank_name));
		assertEquals("9410", text(cards, R.id.ext_my_bank_card_reg_card_num_first));
		assertEquals("5678", text(cards, R.id.ext_my_bank_card_reg_card_num_last));
		assertEquals(R.drawable.btn_radio_p, background(cards.imgCheck));
		assertEquals(R.drawable.btn_radio_n, background(cards.imgCredit));
	}

	@Test
	public void cardChecksComeInTheirOrder() {
		open(MEMBER);
		// With no slot offered, row is used instead of cardScreen, and the first check reports
		// that no card number is chosen.
		Phone.prefs().edit().putString("my_card_reg_possibe", "").commit();
		MyBankCardRegeistActivity cards = row("bank_card_reg", MyBankCardRegeistActivity.class);
		Phone.settle(() -> WebService.received().contains("/card/list.do"));
		Phone.pass(0.5);
		assertEquals("카드 번호를 선택 해주세요.", toastOf(cards, R.id.txt_my_bank_card_reg_ok));

		// "1," offers slot 1; each click then shows the next failed check in order: bank name,
		// card type, first part, its four digits, last part, its format.
		Phone.prefs().edit().putString("my_card_reg_possibe", "1,").commit();
		cards = cardScreen();
		assertEquals("카드 은행명을 입력 해주세요.", toastOf(cards, R.id.txt_my_bank_card_reg_ok));
		type(cards, R.id.ext_my_bank_card_reg_bank_name, "국민카드");
		assertEquals("카드 구분을 선택 해주세요.", toastOf(cards, R.id.txt_my_bank_card_reg_ok));
		cards.layEtc.performClick();
		assertEquals("카드번호 앞자리를 입력 해주세요.", toastOf(cards, R.id.txt_my_bank_card_reg_ok));
		type(cards, R.id.ext_my_bank_card_reg_card_num_first, "941");
		assertEquals("카드번호 앞자리에는 4자리를 입력 해주세요.", toastOf(cards, R.id.txt_my_bank_card_reg_ok));
		type(cards, R.id.ext_my_bank_card_reg_card_num_first, "9410");
		assertEquals("카드번호 뒷자리를 입력 해주세요.", toastOf(cards, R.id.txt_my_bank_card_reg_ok));
		type(cards, R.id.ext_my_bank_card_reg_card_num_last, "5");
		assertEquals("카드번호 뒷자리를 정확하게 입력 해주세요.", toastOf(cards, R.id.txt_my_bank_card_reg_ok));
		assertFalse(WebService.received().contains("/card/regist.do"));
	}

	/**
	 * Waits until the list adapter holds exactly the given number of centers.
	 */
	private HelpCenterSelectListActivity centerList(int centers) {
		HelpCenterSelectListActivity list = row("member_helpcenter_choice", HelpCenterSelectListActivity.class);
		ListView rows = list.findViewById(R.id.lst_help_center_select);
		Phone.settle(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == centers);
		return list;
	}

	@Test
	public void helpCenterIsChosenFromTheListAndShownAfterwards() {
		open(MEMBER);
		HelpCenterSelectListActivity list = centerList(1);
		ListView rows = list.findViewById(R.id.lst_help_center_select);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("1", ((TextView) first.findViewById(R.id.txt_help_center_list_item_no)).getText().toString());
		assertEquals(CENTER_OWNER, ((TextView) first.findViewById(R.id.txt_help_center_list_item_id)).getText().toString());
		assertEquals("서울 강남", ((TextView) first.findViewById(R.id.txt_help_center_list_item_addr)).getText().toString());

		// Tapping a row copies its id into the field, and OK registers it and sets
		// login_choice_helper to Y.
		rows.performItemClick(first, 0, 0);
		assertEquals(CENTER_OWNER, text(list, R.id.ext_help_center_select_id));
		assertEquals("등록 되었습니다.", toastOf(list, R.id.txt_help_center_select_ok));
		assertTrue(list.isFinishing());
		assertEquals("Y", Phone.prefs().getString("login_choice_helper", null));

		// Once a center is chosen, the same row shows a dialog with its id, area and guide call
		// instead of the list.
		MyInfoScreen.tap(myInfo, "member_helpcenter_choice");
		Phone.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog center = ShadowDialog.getLatestDialog();
		assertEquals("(1) " + CENTER_OWNER, ((TextView) center.findViewById(R.id.txt_custom_dialog_help_center_id)).getText().toString());
		assertEquals("(3) 도움지역 : 서울 강남", ((TextView) center.findViewById(R.id.txt_custom_dialog_help_center_area)).getText().toString());
		center.findViewById(R.id.txt_custom_dialog_help_center_guide_call).performClick();
		Intent dial = Phone.started(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0212345678", dial.getDataString());
	}

	@Test
	public void helpCenterChoiceRefusesUnknownOrSpecialIds() {
		open(MEMBER);
		HelpCenterSelectListActivity list = centerList(1);

		// No id, then an id with a hyphen, are refused before any request; an unknown id is
		// refused by the service, and the screen stays open.
		assertEquals("도움센터 ID를 선택/입력 해주세요.", toastOf(list, R.id.txt_help_center_select_ok));
		type(list, R.id.ext_help_center_select_id, "DNA-1");
		assertEquals("도움센터 ID에는 특수문자를 사용 할 수 없습니다.", toastOf(list, R.id.txt_help_center_select_ok));
		assertFalse(WebService.received().contains("/help/choice.do"));

		type(list, R.id.ext_help_center_select_id, "NOBODY9");
		assertEquals("등록된 도움센터 ID가 아닙니다.", toastOf(list, R.id.txt_help_center_select_ok));
		assertFalse(list.isFinishing());
		assertEquals("N", Phone.prefs().getString("login_choice_helper", null));
	}

	@Test
	public void helpCenterApplicationRegistersTheCenterForTheChoiceList() {
		open(MEMBER);
		HelpCenterRequestActivity apply = row("member_helpcenter_request", HelpCenterRequestActivity.class);
		Phone.settle(() -> text(apply, R.id.txt_help_center_req_reg_flag).length() > 0);
		// A member who has not applied sees the unregistered status and their own id.
		assertEquals("미등록(0)", text(apply, R.id.txt_help_center_req_reg_flag));
		assertEquals(MEMBER, text(apply, R.id.txt_help_center_req_id));

		type(apply, R.id.ext_help_center_req_name, "김추천");
		type(apply, R.id.ext_help_center_req_center_id, CENTER_OWNER);
		type(apply, R.id.ext_help_center_req_addr, "서울 종로");
		type(apply, R.id.ext_help_center_req_guide_phone, "0298765432");
		assertEquals("처리 되었습니다.", toastOf(apply, R.id.txt_help_center_req_ok));
		assertEquals("등록(0)", text(apply, R.id.txt_help_center_req_reg_flag));
		// The date is in the format yyyy-MM-dd HH:mm:ss.
		assertTrue(text(apply, R.id.txt_help_center_req_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// The new center comes first in the list, making two rows, and the second row is numbered
		// 2.
		HelpCenterSelectListActivity list = centerList(2);
		ListView rows = list.findViewById(R.id.lst_help_center_select);
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals(MEMBER, ((TextView) first.findViewById(R.id.txt_help_center_list_item_id)).getText().toString());
		assertEquals("서울 종로", ((TextView) first.findViewById(R.id.txt_help_center_list_item_addr)).getText().toString());
		assertEquals("2", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.txt_help_center_list_item_no)).getText().toString());
	}

	@Test
	public void helpCenterFormShowsTheOwnCenterAndChecksEachField() {
		// A center owner's form opens prefilled from the service, with the center id field made
		// non-focusable.
		open(CENTER_OWNER);
		HelpCenterRequestActivity apply = row("member_helpcenter_request", HelpCenterRequestActivity.class);
		Phone.settle(() -> text(apply, R.id.txt_help_center_req_reg_flag).length() > 0);
		assertEquals("이센터", text(apply, R.id.ext_help_center_req_name));
		assertEquals(MEMBER, text(apply, R.id.ext_help_center_req_center_id));
		assertFalse(apply.findViewById(R.id.ext_help_center_req_center_id).isFocusable());
		assertEquals("서울 강남", text(apply, R.id.ext_help_center_req_addr));
		assertEquals("0212345678", text(apply, R.id.ext_help_center_req_guide_phone));
		assertEquals("2026-01-05 09:30:00", text(apply, R.id.txt_help_center_req_date));
		assertEquals("등록(0)", text(apply, R.id.txt_help_center_req_reg_flag));

		// Each case changes one field of a valid set, in the order the form checks them, so each
		// click shows exactly one toast.
		String[][] cases = { { "", MEMBER, "서울", "02", "신청자 이름을 입력 해주세요." },
				{ "이센터*", MEMBER, "서울", "02", "이름에는 특수문자를 사용 할 수 없습니다." },
				{ "이센터", "", "서울", "02", "추천한 센터장 ID를 입력 해주세요." },
				{ "이센터", "DNA#1", "서울", "02", "센터장 ID에는 특수문자를 사용 할 수 없습니다." },
				{ "이센터", MEMBER, "", "02", "도움지역을 입력 해주세요." },
				{ "이센터", MEMBER, "서울", "", "안내 전화번호를 입력해주세요." } };
		for (String[] c : cases) {
			type(apply, R.id.ext_help_center_req_name, c[0]);
			type(apply, R.id.ext_help_center_req_center_id, c[1]);
			type(apply, R.id.ext_help_center_req_addr, c[2]);
			type(apply, R.id.ext_help_center_req_guide_phone, c[3]);
			assertEquals(c[4], toastOf(apply, R.id.txt_help_center_req_ok));
		}
		assertFalse(WebService.received().contains("/help/apply.do"));
	}

	@Test
	public void companyRequestIsAnsweredOnce() {
		open(MEMBER);
		CompanyResponseActivity reply = row("company_response", CompanyResponseActivity.class);
		Phone.settle(() -> text(reply, R.id.ext_company_request).length() > 0);
		assertEquals("12월 회원 안내 행사에 참여하시겠습니까?", text(reply, R.id.ext_company_request));
		assertEquals("(회신 기간 : 2026년 12월 01일 09시 ~ 2026년 12월 31일 18시)", text(reply, R.id.txt_company_request_date));

		// Checks run on the reply text first, then on the reply option.
		assertEquals("회신내용을 입력 해주세요.", toastOf(reply, R.id.txt_my_info_update_ok));
		type(reply, R.id.ext_company_request_sub1, "참여하겠습니다");
		assertEquals("회신 사항을 선택 해주세요.", toastOf(reply, R.id.txt_my_info_update_ok));
		reply.findViewById(R.id.lay_company_sub_01).performClick();
		assertEquals("회신이 완료 되었습니다.", toastOf(reply, R.id.txt_my_info_update_ok));
		assertTrue(reply.isFinishing());
		assertTrue(WebService.received().contains("/company/answer.do"));

		// Once answered, reopening finds no request, and the screen closes itself with a toast.
		CompanyResponseActivity again = row("company_response", CompanyResponseActivity.class);
		Phone.settle(again::isFinishing);
		assertEquals("회사 요청 내용이 없습니다.", ShadowToast.getTextOfLatestToast());
	}

	private MyInfoUpdateActivity updateScreen() {
		MyInfoUpdateActivity update = row("name_change", MyInfoUpdateActivity.class);
		// Waits until the id field is filled from the service.
		Phone.settle(() -> text(update, R.id.ext_my_info_update_id).length() > 0);
		return update;
	}

	@Test
	public void myInfoIsPrefilledUpdatedAndReturnedByTheNextLogin() {
		open(MEMBER);
		MyInfoUpdateActivity update = updateScreen();
		ListView countries = update.findViewById(R.id.lst_my_info_update_country);
		assertEquals(4, countries.getAdapter().getCount());
		assertEquals("김추천", text(update, R.id.ext_my_info_update_name));
		// The password field shows a masked value, not the stored password.
		assertEquals("pas*****", text(update, R.id.ext_my_info_update_pw));
		assertEquals("대한민국", text(update, R.id.txt_my_info_update_country_name));
		assertEquals("41", text(update, R.id.ext_my_info_update_age));
		assertEquals("서울 종로구", text(update, R.id.ext_my_info_update_addr));
		assertEquals(R.drawable.btn_radio_p, background(update.imgMan));

		type(update, R.id.ext_my_info_update_name, "김새이름");
		type(update, R.id.ext_my_info_update_recommend_number, Phone.CENTER_OWNER_PHONE);
		type(update, R.id.ext_my_info_update_new_pw, "newpass1");
		update.findViewById(R.id.lay_my_info_update_country).performClick();
		// Position 2 in the country list stores country code VN.
		countries.performItemClick(null, 2, 2);
		update.findViewById(R.id.lay_my_info_update_woman).performClick();
		type(update, R.id.ext_my_info_update_age, "42");
		type(update, R.id.ext_my_info_update_addr, "부산");
		assertEquals("내 정보변경을 완료하였습니다.", toastOf(update, R.id.txt_my_info_update_ok));
		assertTrue(update.isFinishing());
		assertEquals("김새이름", Phone.prefs().getString("NM", null));
		assertEquals("newpass1", Phone.prefs().getString("login_password", null));
		assertEquals("VN", Phone.prefs().getString("login_country_code", null));

		// Clearing the preferences before logging in proves the values come back from the service,
		// not from local storage.
		Phone.prefs().edit().clear().commit();
		Phone.loginAsSynced(MEMBER);
		assertEquals("김새이름", Phone.prefs().getString("NM", null));
		assertEquals(Phone.CENTER_OWNER_PHONE, Phone.prefs().getString("INTRO_AN", null));
		assertEquals("newpass1", Phone.prefs().getString("login_password", null));
		assertEquals("베트남", Phone.prefs().getString("login_country", null));
		assertEquals("female", Phone.prefs().getString("login_sex", null));
		assertEquals("42", Phone.prefs().getString("login_age", null));
		assertEquals("부산", Phone.prefs().getString("login_addr", null));
	}

	@Test
	public void myInfoChecksSendNothing() {
		open(MEMBER);
		MyInfoUpdateActivity update = updateScreen();
		// Cases in check order: name and recommender both empty, a special character in the name,
		// a five-digit recommender, a password of 4 characters (under 6), and a password
		// containing '!'; the last case's dashed recommender number passes its check.
		String[][] cases = { { "", "", "", "이름 이나 추천자 번호확인 항목중 하나는 입력 해야 합니다." },
				{ "김@", "", "", "이름에는 특수문자를 사용 할 수 없습니다." },
				{ "김추천", "12345", "", "잘못된 형식의 추천자 번호 입니다." },
				{ "김추천", "", "abc1", "패스워드는 6자리 이상 되어야 합니다." },
				{ "", "010-3333-4444", "abc!23", "패스워드에는 영문,숫자만 사용 할 수 있습니다." } };
		for (String[] c : cases) {
			type(update, R.id.ext_my_info_update_name, c[0]);
			type(update, R.id.ext_my_info_update_recommend_number, c[1]);
			type(update, R.id.ext_my_info_update_new_pw, c[2]);
			assertEquals(c[3], toastOf(update, R.id.txt_my_info_update_ok));
		}
		assertFalse(WebService.received().contains("/member/name_change.do"));
	}
}
