/*
 * Drives the my-info tab of the main screen under Robolectric as a signed-in member, tapping rows
 * by item id through MyInfoScreen and checking what each tap started, showed or stored. Each test
 * logs in, usually through open(), which also looks up the fragment, before touching the tab.
 * Started activities are read back through Phone.started and Phone.next, dialogs through
 * MyInfoScreen.dialog and stored choices through Phone.prefs. Requests are checked through
 * WebService.received, and the sync test runs the contact sync service itself from the intent the
 * tap queued.
 */
package com.zennemex.ui.myinfo;

import static com.dnasos.testing.Phone.MEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dnasos.host.Contacts;
import com.dnasos.stubs.WebService;
import com.dnasos.talk.R;
import com.dnasos.testing.Phone;
import com.dpc.coffeetalk.syncaddr.SyncAddressService;
import com.dpc.coffeetalk.util.SeedUtil;
import com.zennemex.db.Address;
import com.zennemex.db.AddressDB;
import com.zennemex.ui.main.MainActivity;
import com.zennemex.ui.myinfo.faq.MyInfoFaqActivity;
import com.zennemex.ui.myinfo.help.HelpActivity;
import com.zennemex.ui.myinfo.notice.Notice;
import com.zennemex.ui.myinfo.version.VersionInfoActivity;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dnasos.host.PhoneRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(PhoneRunner.class)
public class MyInfoMenuTest {

	/**
	 * Set by open(); the sync test assigns both itself, because its contacts must be in place
	 * before it logs in.
	 */
	private MainActivity main;
	private MyInfoFragment myInfo;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/**
	 * Logs MEMBER in with loginAsSynced and only then opens the tab; the browser test seeds its
	 * address rows before calling this.
	 */
	private void open() {
		main = Phone.loginAsSynced(MEMBER);
		myInfo = MyInfoScreen.open(main);
	}

	/**
	 * Builds a fresh row view from the adapter with no view to reuse, so text and colour follow
	 * the adapter's current data rather than whatever the list last drew.
	 */
	private TextView title(int position) {
		return myInfo.adapter.getView(position, null, myInfo.listView).findViewById(R.id.my_info_title_name);
	}

	@Test
	public void rowsShowTheirTitlesTheMemberIdAndWhatIsUnreadToday() {
		open();
		String[] titles = main.getResources().getStringArray(R.array.myinfo_items_title);
		// One row per entry of the titles array; the loop only needs each title to contain its
		// trimmed entry, so a prefix such as a row number may come before it.
		assertEquals(26, myInfo.adapter.getCount());
		assertEquals(26, titles.length);
		for (int i = 0; i < titles.length; i++)
			assertTrue(titles[i], title(i).getText().toString().contains(titles[i].trim()));

		// Row 24 shows the member id: its title carries the one-based number 25 and its bold view
		// shows MEMBER, while an ordinary row such as 3 hides the bold view.
		View idRow = myInfo.adapter.getView(24, null, myInfo.listView);
		assertTrue(((TextView) idRow.findViewById(R.id.my_info_title_name)).getText().toString().contains("25.") );
		TextView bold = idRow.findViewById(R.id.my_info_title_bold);
		assertEquals(View.VISIBLE, bold.getVisibility());
		assertEquals(MEMBER, bold.getText().toString());
		assertEquals(View.GONE, myInfo.adapter.getView(3, null, myInfo.listView).findViewById(R.id.my_info_title_bold).getVisibility());

		// Rows 0 and 10 start red and are black after the app_notice and help taps, while rows 1
		// and 22 stay red; the today_new_member tap then turns row 22 black and leaves row 24 red.
		int red = main.getResources().getColor(R.color.red), black = main.getResources().getColor(R.color.black);
		assertEquals(red, title(0).getCurrentTextColor());
		assertEquals(red, title(10).getCurrentTextColor());
		MyInfoScreen.tap(myInfo, "app_notice");
		MyInfoScreen.tap(myInfo, "help");
		assertEquals(black, title(0).getCurrentTextColor());
		assertEquals(black, title(10).getCurrentTextColor());
		assertEquals(red, title(1).getCurrentTextColor());
		assertEquals(red, title(22).getCurrentTextColor());
		MyInfoScreen.tap(myInfo, "today_new_member");
		assertEquals(black, title(22).getCurrentTextColor());
		assertEquals(red, title(24).getCurrentTextColor());
	}

	@Test
	public void webPageRowsOpenTheirPageWithTheEncryptedId() throws Exception {
		open();
		// Each page address ends in MEMBER passed through SeedUtil.seedEncrypt and then
		// URL-encoded as UTF-8, so the expected id is built the same way.
		String id = URLEncoder.encode(SeedUtil.seedEncrypt(MEMBER), "UTF-8");
		// Each row gives the item id to tap, the page address before the id, and the title extra
		// WebViewActivity must receive.
		String[][] rows = {
				{ "app_notice", "https://www.service-app.example/notice/list.do?e=true&id=", "DNA SOS 공지사항" },
				{ "my_reg_card_use_history", "https://www.service-app.example/settlement/list.do?e=true&id=", "본인 등록 카드사용 보기" },
				{ "recomand_info", "https://www.service-app.example/intro/list.do?e=true&id=", "본인 추천인 정보" },
				{ "rank_info", "https://www.service-app.example/rank/rank.do?e=true&id=", "오늘의 순위보기" },
				{ "faq", "https://www.service-app.example/faq/list.do?e=true&id=", "어플 사용 질문과답변(FAQ)" },
				{ "attendance_info", "https://www.service-app.example/attend/list.do?e=true&id=", "출석하기" },
				{ "dna_care_info", "https://www.service-app.example/push/push_list.do?e=true&id=", "DNA SOS 정보 안내" },
				{ "today_new_member", "https://www.service-app.example/helpmapp/list.do?e=true&id=", "나의센터 선택회원 지원" },
				{ "today_dna_payment_list", "https://www.service-app.example/manager/new_member.do?e=true&id=", "회원 관리자(회사 지정 회원)" } };
		// Declared outside the loop so the last intent, for the manager page row, is still at hand
		// for starting WebViewActivity below.
		Intent intent = null;
		for (String[] row : rows) {
			MyInfoScreen.tap(myInfo, row[0]);
			intent = Phone.started(main);
			assertEquals(row[0], WebViewActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(row[0], row[1] + id, intent.getStringExtra("url"));
			assertEquals(row[0], row[2], intent.getStringExtra("title"));
		}

		// setup() takes the activity through create, start and resume, so its title view is filled
		// and its WebView has loaded before they are read.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("회원 관리자(회사 지정 회원)", ((TextView) page.findViewById(R.id.txt_web_view_title)).getText().toString());
		assertEquals(rows[8][1] + id, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void managerPageIsOnlyForGradesOneAndTwo() {
		open();
		// Grades 0 and 3 are both refused: the tap shows the grade dialog instead of the page.
		for (int grade : new int[] { 0, 3 }) {
			// commit() writes synchronously, so the grade is stored before the tap reads it.
			Phone.prefs().edit().putInt("login_member_grade", grade).commit();
			MyInfoScreen.tap(myInfo, "today_dna_payment_list");
			Dialog dialog = MyInfoScreen.dialog();
			assertEquals(main.getString(R.string.grade_title), ((TextView) dialog.findViewById(R.id.custom_title)).getText().toString());
			// OK only closes the dialog; nothing starts, so the next started activity is null.
			dialog.findViewById(R.id.custom_ok).performClick();
			assertEquals(null, shadowOf(main).getNextStartedActivity());
		}
		// Grade 2 is accepted, so the same tap now starts WebViewActivity directly.
		Phone.prefs().edit().putInt("login_member_grade", 2).commit();
		MyInfoScreen.tap(myInfo, "today_dna_payment_list");
		assertEquals(WebViewActivity.class.getName(), Phone.started(main).getComponent().getClassName());
	}

	@Test
	public void browserRowsOpenTheirSitesAndFriendInviteShowsAllContacts() {
		// The address book is filled before logging in: two rows, the center owner's then updated
		// through updateAddressNewVn.
		AddressDB db = new AddressDB(org.robolectric.RuntimeEnvironment.getApplication());
		db.insertAddress("01012345678", "김동수");
		db.insertAddress(Phone.CENTER_OWNER_PHONE, "이센터");
		db.updateAddressNewVn(Phone.CENTER_OWNER_PHONE, "", "Y", Phone.CENTER_OWNER, "");
		db.close();
		open();
		String[][] rows = {
				{ "group_point", "https://www.partner-login.example/direct_login.asp?resdfer=" + MEMBER + "&yerssf=YERSSF_PLACEHOLDER&kerrrrr=KERRRRR_PLACEHOLDER" },
				{ "notice", "https://www.company-home.example/rb/?c=7/29 " },
				{ "download_game", "https://play.google.com/store/apps/details?id=com.goldegg.talk" } };
		// Each of these rows hands its site to another app through ACTION_VIEW with exactly this
		// data string.
		for (String[] row : rows) {
			MyInfoScreen.tap(myInfo, row[0]);
			Intent intent = Phone.started(main);
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(row[1], intent.getDataString());
		}

		MyInfoScreen.tap(myInfo, "friend_invite");
		// friend_invite switches to tab index 2, whose contact list must show both seeded rows;
		// each flag read uses the opposite of the expected value as its default, so a missing key
		// fails.
		assertEquals(2, main.mTabHost.getCurrentTab());
		ListAdapter contacts = ((android.widget.ListView) main.findViewById(R.id.lst_v_addr)).getAdapter();
		assertEquals(2, contacts.getCount());
		assertTrue(Phone.prefs().getBoolean("friend_flag", false));
		assertFalse(Phone.prefs().getBoolean("USER_MOVE_TO_CONTACT_FLAG", true));
	}

	@Test
	public void kakaoTalkRecommendHandsTheMessageToKakaoTalk() throws Exception {
		open();
		MyInfoScreen.tap(myInfo, "kakaotalk_Link");

		// The message travels as JSON in the template_json query parameter of the intent's data,
		// addressed to the com.kakao.talk package.
		Intent intent = Phone.started(main);
		assertEquals("com.kakao.talk", intent.getPackage());
		JSONObject message = new JSONObject(Uri.parse(intent.getDataString()).getQueryParameter("template_json"));
		JSONObject content = message.getJSONObject("content");
		assertEquals("[DNA SOS 추천] 안녕하세요. 김추천입니다.\nDNA SOS 어플을 소개합니다.", content.getString("title"));
		assertEquals("추천인 번호에 제번호를 입력해주세요.", content.getString("description"));
		assertEquals("DNA SOS 실행", message.getJSONArray("buttons").getJSONObject(0).getString("title"));
		// kakao_days holds only the day of the month of the tap, compared here with today's.
		assertTrue(Phone.prefs().getBoolean("kakao_flag", false));
		assertEquals(new GregorianCalendar().get(Calendar.DAY_OF_MONTH), Phone.prefs().getInt("kakao_days", 0));
	}

	@Test
	public void bankAccountIsSentSavedAndReturnedByTheNextLogin() throws Exception {
		open();
		// The dialog opens already filled with the member's account holder, bank and number.
		MyInfoScreen.tap(myInfo, "bank_count");
		Dialog dialog = MyInfoScreen.dialog();
		assertEquals("김추천", ((EditText) dialog.findViewById(R.id.ext_custom_dialog_bank_account_name)).getText().toString());
		assertEquals("국민은행", ((EditText) dialog.findViewById(R.id.ext_custom_dialog_bank_account_bank_name)).getText().toString());
		assertEquals("12345678901", ((EditText) dialog.findViewById(R.id.ext_custom_dialog_bank_account_bank_number)).getText().toString());

		MyInfoScreen.type(dialog, R.id.ext_custom_dialog_bank_account_bank_name, "신한은행");
		MyInfoScreen.type(dialog, R.id.ext_custom_dialog_bank_account_bank_number, "110222333444");
		// The my_self_no choice is what makes user_bank_is_mine N below.
		dialog.findViewById(R.id.lay_custom_dialog_bank_account_my_self_no).performClick();
		dialog.findViewById(R.id.btn_custom_dialog_ok).performClick();
		// Waits for the success toast, because the account is sent in the background.
		Phone.settle(() -> "은행계좌 정보 전송이 완료 되었습니다.".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("신한은행", Phone.prefs().getString("user_bank_name", null));
		assertEquals("110222333444", Phone.prefs().getString("useer_account", null));
		assertEquals("김추천", Phone.prefs().getString("user_account_name", null));
		assertEquals("N", Phone.prefs().getString("user_bank_is_mine", null));
		// Clearing every preference and logging in again shows the values come back through login
		// rather than surviving locally; the holder name is not checked this second time.
		Phone.prefs().edit().clear().commit();
		Phone.loginAsSynced(MEMBER);
		assertEquals("신한은행", Phone.prefs().getString("user_bank_name", null));
		assertEquals("110222333444", Phone.prefs().getString("useer_account", null));
		assertEquals("N", Phone.prefs().getString("user_bank_is_mine", null));
	}

	@Test
	public void bankAccountWithAnEmptyFieldSendsNothing() {
		open();
		// Each case blanks one of holder, bank and number and gives the toast that must name the
		// blank field.
		String[][] cases = { { "", "국민은행", "1", "예금주 이름을 입력 해주세요." }, { "김추천", "", "1", "은행 이름을 입력 해주세요." },
				{ "김추천", "국민은행", "", "은행 계좌 번호를 입력 해주세요." } };
		for (String[] c : cases) {
			MyInfoScreen.tap(myInfo, "bank_count");
			Dialog dialog = MyInfoScreen.dialog();
			MyInfoScreen.type(dialog, R.id.ext_custom_dialog_bank_account_name, c[0]);
			MyInfoScreen.type(dialog, R.id.ext_custom_dialog_bank_account_bank_name, c[1]);
			MyInfoScreen.type(dialog, R.id.ext_custom_dialog_bank_account_bank_number, c[2]);
			dialog.findViewById(R.id.btn_custom_dialog_ok).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			// A refused OK leaves the dialog open, so it is dismissed before the next case.
			assertTrue(dialog.isShowing());
			dialog.dismiss();
		}
		// Gives any send half a second to reach the web service before checking that no account
		// request arrived.
		Phone.pass(0.5);
		assertFalse(WebService.received().contains("/member/account.do"));
	}

	@Test
	public void versionHelpNoticeAndFaqScreens() {
		open();
		MyInfoScreen.tap(myInfo, "version");
		VersionInfoActivity version = Phone.next(main, VersionInfoActivity.class);
		assertEquals("DNA SOS 버전 1.0.0", ((TextView) version.findViewById(R.id.txt_version_info)).getText().toString());

		MyInfoScreen.tap(myInfo, "help");
		HelpActivity help = Phone.next(main, HelpActivity.class);
		ExpandableListView groups = help.findViewById(R.id.myinfo_help_list);
		// 32 groups; group 0's children come from help_01, while group 5 takes its title from
		// help_title[5] and its first child from help_07.
		assertEquals(32, groups.getExpandableListAdapter().getGroupCount());
		String[] firstItems = help.getResources().getStringArray(R.array.help_01);
		assertEquals(firstItems.length, groups.getExpandableListAdapter().getChildrenCount(0));
		assertTrue(groups.expandGroup(0));
		TextView child = groups.getExpandableListAdapter().getChildView(0, 1, true, null, groups).findViewById(android.R.id.text1);
		assertEquals(firstItems[1], child.getText().toString());
		assertEquals(help.getResources().getStringArray(R.array.help_title)[5],
				((TextView) groups.getExpandableListAdapter().getGroupView(5, false, null, groups).findViewById(R.id.help_text)).getText().toString());
		assertEquals(help.getResources().getStringArray(R.array.help_07)[0], groups.getExpandableListAdapter().getChild(5, 0));

		// notice() and faq() are called on the fragment directly; their pages take the SIM line
		// number as an and the plain member id, not the encrypted one the web page rows use.
		myInfo.notice();
		Notice notice = Phone.next(main, Notice.class);
		assertEquals("https://m.notice-site.example/notice/list.do?an=" + Phone.NUMBER + "&id=" + MEMBER,
				shadowOf((WebView) notice.findViewById(R.id.web_recomand_info)).getLastLoadedUrl());
		myInfo.faq();
		MyInfoFaqActivity faq = Phone.next(main, MyInfoFaqActivity.class);
		assertEquals("https://m.app-host.example/faq/list.do?an=" + Phone.NUMBER + "&id=" + MEMBER,
				shadowOf((WebView) faq.findViewById(R.id.web_faq_info)).getLastLoadedUrl());

		// With no SIM number the an parameter stays in the address but is empty.
		Phone.setSimNumber(null);
		myInfo.faq();
		faq = Phone.next(main, MyInfoFaqActivity.class);
		assertEquals("https://m.app-host.example/faq/list.do?an=&id=" + MEMBER,
				shadowOf((WebView) faq.findViewById(R.id.web_faq_info)).getLastLoadedUrl());
	}

	@Test
	public void dialogHelperSavesTheChoiceOnOkOnly() {
		open();
		myInfo.dialogHelper.viewAutoReceiveChecker();
		AlertDialog receive = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 then OK stores "1" under AUTO_CALL_SERVICE.
		shadowOf(receive).clickOnItem(1);
		receive.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.pass(0.0);
		assertEquals("1", Phone.prefs().getString(CustomerConfigKeys.AUTO_CALL_SERVICE, null));

		myInfo.dialogHelper.viewAutoOutgoingChecker();
		AlertDialog outgoing = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(outgoing).clickOnItem(1);
		// Cancelling after a pick stores nothing, so the key is absent altogether.
		outgoing.cancel();
		Phone.pass(0.0);
		assertFalse(Phone.prefs().contains(CustomerConfigKeys.AUTO_OUTGOING_CALL_SERVICE));

		myInfo.dialogHelper.viewAutoOutgoingChecker();
		outgoing = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(outgoing).clickOnItem(1);
		// With two picks the last one before OK wins, giving "0".
		shadowOf(outgoing).clickOnItem(0);
		outgoing.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.pass(0.0);
		assertEquals("0", Phone.prefs().getString(CustomerConfigKeys.AUTO_OUTGOING_CALL_SERVICE, null));
	}

	@Test
	public void syncRowRunsTheContactSyncServiceWhichUpdatesRenamedAndDropsDeletedContacts() {
		Contacts.set("이센터:010-3333-4444,김동수:010-1234-5678");
		// Unlike open(), this logs in with loginAs and then waits for CON_LIST_FLAG to turn false
		// before the tab is opened.
		main = Phone.loginAs(MEMBER);
		Phone.settle(() -> !Phone.prefs().getBoolean("CON_LIST_FLAG", true));
		myInfo = MyInfoScreen.open(main);
		// The book now differs: the first contact keeps its number under a new name, the second is
		// gone and a third is new.
		Contacts.set("이센터 센터장:010-3333-4444,Alice:010-2222-3333");

		MyInfoScreen.tap(myInfo, "sync_list");
		assertEquals("연락처 동기화를 시작합니다.", ShadowToast.getTextOfLatestToast());
		// The tap only queues the service's intent, so the test builds and starts the service from
		// it and waits until it stops itself.
		Intent intent = shadowOf(main).getNextStartedService();
		assertEquals(SyncAddressService.class.getName(), intent.getComponent().getClassName());
		ServiceController<SyncAddressService> service = Robolectric.buildService(SyncAddressService.class, intent).create()
				.startCommand(0, 1);
		Phone.settle(() -> shadowOf(service.get()).isStoppedBySelf());

		AddressDB db = new AddressDB(main);
		List<Address> rows = db.selectList();
		db.close();
		// Two rows remain: the deleted contact is dropped, the new one is flagged N and the
		// renamed one Y; the indices rely on the order selectList returns.
		assertEquals(2, rows.size());
		assertEquals("Alice", rows.get(0).name);
		assertEquals("N", rows.get(0).memberYn);
		assertEquals("이센터 센터장", rows.get(1).name);
		assertEquals("Y", rows.get(1).memberYn);
	}
}
