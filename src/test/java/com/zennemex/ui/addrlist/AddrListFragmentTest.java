/*
 * Robolectric tests that drive the address-list tab of the main screen through the Phone harness
 * and the stubbed WebService. They cover the first-run contact sync against the device contacts,
 * later runs that read the stored AddressDB, the member and all-contacts filters, consonant and
 * digit search, group headers and the index bar, and the dial, invite, update-offer and
 * push-notice paths. Most tests seed the database with storeSyncedContacts before logging in. They
 * read results back through the fragment's list adapter, started intents, toasts and shared
 * preferences. CON_LIST_FLAG staying true marks a sync not yet done, and its turning false marks a
 * finished sync.
 */
package com.zennemex.ui.addrlist;

import static com.dnasos.testing.Phone.MEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dnasos.host.Contacts;
import com.dnasos.stubs.WebService;
import com.dnasos.talk.R;
import com.dnasos.testing.Phone;
import com.dpc.coffeetalk.util.SeedUtil;
import com.zennemex.db.Address;
import com.zennemex.db.AddressDB;
import com.zennemex.ui.main.MainActivity;
import com.zennemex.ui.myinfo.WebViewActivity;

import java.net.URLEncoder;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dnasos.host.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(PhoneRunner.class)
public class AddrListFragmentTest {

	/**
	 * The tests below assume no stored contacts at start, since each that needs them builds its
	 * own with storeSyncedContacts.
	 */
	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/**
	 * The cast holds only while the address tab is the last one selected; MainActivityTest expects
	 * login to leave tab 2, the address tab, current.
	 */
	private static AddrListFragment contacts(MainActivity main) {
		return (AddrListFragment) main.getmTabManager().getLastTabInfoFragment();
	}

	/** The address book of an earlier sync: two members among five contacts. */
	private static void storeSyncedContacts() {
		AddressDB db = new AddressDB(RuntimeEnvironment.getApplication());
		db.insertAddress("01012345678", "김동수");
		db.insertAddress("01098765432", "김철수");
		db.insertAddress(Phone.CENTER_OWNER_PHONE, "이센터");
		db.insertAddress("01022223333", "Alice");
		db.insertAddress("01055550000", "박하늘");
		// The first-run test expects sync to leave this number with memberYn N and an empty
		// vNumber, whatever is stored here.
		db.updateAddressNewVn("01098765432", "", "N", "DNA10050", "");
		db.updateAddressNewVn(Phone.CENTER_OWNER_PHONE, "", "Y", Phone.CENTER_OWNER, "");
		db.close();
	}

	/**
	 * Joins item names with commas in adapter order, so one assertion checks both membership and
	 * sorting; an empty adapter gives "", and two items A and B give "A,B".
	 */
	private static String names(ListAdapter adapter) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
			names.append(i == 0 ? "" : ",").append(((Address) adapter.getItem(i)).name);
		return names.toString();
	}

	@Test
	public void firstRunSyncsThePhonesContactsAndShowsTheMembers() {
		storeSyncedContacts();
		// Pairs are name:number, separated by commas, with numbers in dashed or +82 form, while
		// rows are keyed by plain 010 numbers; the assertions below show "+82 10-2222-3333" ending
		// up as row 01022223333.
		Contacts.set("이센터:010-3333-4444,김철수:010-9876-5432,Alice:+82 10-2222-3333");
		MainActivity main = Phone.loginAs(MEMBER);
		AddrListFragment fragment = contacts(main);
		// The default of true means a missing key also counts as not yet synced.
		Phone.settle(() -> !Phone.prefs().getBoolean("CON_LIST_FLAG", true));

		assertEquals("동기화에 성공 했습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals("이센터", names(fragment.addrListView.getAdapter()));
		AddressDB db = new AddressDB(main);
		// Five stored rows, minus the two numbers that are absent from the device contacts, leave
		// 3.
		assertEquals(3, db.selectList().size());
		Address member = db.selectOne(Phone.CENTER_OWNER_PHONE);
		assertEquals("Y", member.memberYn);
		assertEquals(Phone.CENTER_OWNER, member.custId);
		assertEquals("Y", member.myIntroYn);
		assertEquals("N", db.selectOne("01022223333").memberYn);
		Address former = db.selectOne("01098765432");
		assertEquals("N", former.memberYn);
		assertEquals("", former.vNumber);
		db.close();
	}

	@Test
	public void excludedNumbersHaveTheirTable() {
		// A new database answers false here rather than throwing, which shows the exclude table is
		// created with the others.
		assertFalse(new AddressDB(RuntimeEnvironment.getApplication()).existExcludeAddrNumber("01012345678"));
	}

	@Test
	public void firstRunWithoutASimNumberClosesTheScreen() {
		// With no SIM number the phone cannot be identified, so the screen closes before syncing.
		Phone.setSimNumber(null);
		MainActivity main = Phone.loginAs(MEMBER);

		assertTrue(main.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("본인의 핸드폰 번호가 확인되지않아"));
		// The read defaults to false, so true here proves the flag is stored as true and the sync
		// is still pending.
		assertTrue(Phone.prefs().getBoolean("CON_LIST_FLAG", false));
	}

	@Test
	public void firstRunWithTheServiceUnreachableShowsWhy() {
		Contacts.set("김동수:010-1234-5678");
		// Sets the login preferences directly instead of calling loginAs, so that MainActivity
		// starts while the stubbed service is stopped.
		Phone.prefs().edit().putString("join_id", MEMBER).putString("APPV", "1.0.0").commit();
		WebService.stop();

		Robolectric.buildActivity(MainActivity.class).setup();
		Phone.settle(() -> ShadowToast.shownToastCount() > 0);

		assertEquals("서버 연결에 실패 하였습니다. 잠시 후 다시 시도 해 주세요.", ShadowToast.getTextOfLatestToast());
		// The flag stays true, so a later launch runs the sync again.
		assertTrue(Phone.prefs().getBoolean("CON_LIST_FLAG", true));
	}

	@Test
	public void laterRunsListTheStoredContactsMembersOrAllAndSearchThem() {
		storeSyncedContacts();
		AddrListFragment fragment = contacts(Phone.loginAsSynced(MEMBER));
		assertEquals("김철수,이센터", names(fragment.addrListView.getAdapter()));

		fragment.allAddrActBtn.performClick();
		// Latin names sort before Hangul, and Hangul sorts in syllable order.
		assertEquals("Alice,김동수,김철수,박하늘,이센터", names(fragment.addrListView.getAdapter()));
		// Each pair is a query and the expected names; the query is also the assertion message.
		// "ㅎ" hits a name whose second syllable starts with that consonant, so consonant search is
		// not prefix-only, and "2222" matches phone digits, not a name.
		String[][] searches = { { "ㄱㄷ", "김동수" }, { "동수", "김동수" }, { "ㄱ", "김동수,김철수" }, { "2222", "Alice" }, { "ㅎ", "박하늘" } };
		for (String[] search : searches) {
			fragment.searchText.setText(search[0]);
			assertEquals(search[0], search[1], names(fragment.addrListView.getAdapter()));
		}

		// Switching back to the member filter clears the search text, and the query then runs only
		// over members: "ㄱ" now finds one name instead of two.
		fragment.soriAddrActBtn.performClick();
		assertEquals("", fragment.searchText.getText().toString());
		fragment.searchText.setText("ㄱ");
		assertEquals("김철수", names(fragment.addrListView.getAdapter()));
	}

	@Test
	public void eachLetterGroupHasAHeaderAndTheIndexBarJumpsToIt() {
		storeSyncedContacts();
		AddrListFragment fragment = contacts(Phone.loginAsSynced(MEMBER));
		fragment.allAddrActBtn.performClick();
		ListAdapter adapter = fragment.addrListView.getAdapter();

		// Expected header per row in all-contacts order: only the first row of each initial group
		// shows its header, so the third row, sharing ㄱ with the second, hides it with GONE; the
		// Latin name falls under "A".
		String[] headers = { "A", "ㄱ", null, "ㅂ", "ㅇ" };
		for (int i = 0; i < headers.length; i++) {
			TextView head = adapter.getView(i, null, fragment.addrListView).findViewById(R.id.txt_v_addr_item_head);
			assertEquals(headers[i] == null ? View.GONE : View.VISIBLE, head.getVisibility());
			if (headers[i] != null)
				assertEquals(headers[i], head.getText().toString());
		}

		// Measure and layout give the bar a real 340 px height, without which a touch's y cannot
		// be mapped to a slot.
		fragment.addrIndexBar.measure(View.MeasureSpec.makeMeasureSpec(28, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(340, View.MeasureSpec.EXACTLY));
		fragment.addrIndexBar.layout(0, 0, 28, 340);
		// 17 slots of 20 px: '#','ㄱ','ㄴ','ㄷ','ㄹ','ㅁ','ㅂ', ... so y = 125 is 'ㅂ'
		fragment.addrIndexBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 125, 0));
		// The ㅂ group begins at position 3 of the all-contacts list.
		assertEquals(3, fragment.addrListView.getSelectedItemPosition());
		// y = 335 lands in slot 16, the last of the 17, and the test expects selection at position
		// 0.
		fragment.addrIndexBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 335, 0));
		assertEquals(0, fragment.addrListView.getSelectedItemPosition());
	}

	@Test
	public void tappingAContactDialsIt() {
		storeSyncedContacts();
		MainActivity main = Phone.loginAsSynced(MEMBER);
		AddrListFragment fragment = contacts(main);

		// Position 1 in the member list is the center owner's row.
		fragment.addrListView.performItemClick(null, 1, 1);

		Intent dial = Phone.started(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + Phone.CENTER_OWNER_PHONE, dial.getDataString());
		// The main screen finishes once it has handed the number to the dialer.
		assertTrue(main.isFinishing());
	}

	@Test
	public void invitingANonMemberSendsTheInviteSms() throws Exception {
		storeSyncedContacts();
		MainActivity main = Phone.loginAsSynced(MEMBER);
		AddrListFragment fragment = contacts(main);
		// A broadcast from another app names a different number; the SMS asserted below goes to
		// the tapped contact instead, so the broadcast picks no recipient.
		Phone.anotherApp().sendBroadcast(new Intent("com.dnasos.talk.invate_sms").putExtra("tonum", "01099998888"));
		fragment.allAddrActBtn.performClick();
		// In the all-contacts list, position 1 is 01012345678, a non-member whose icon invites;
		// the same view is clicked twice below.
		View invite = fragment.addrListView.getAdapter().getView(1, null, fragment.addrListView).findViewById(R.id.img_v_addr_item);

		invite.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_ok).performClick();
		Phone.settle(() -> WebService.received().contains("/intro/intro_friend.do"));

		// the service refused the phone that is no member's: only the next invitation sends an SMS
		Phone.setSimNumber(Phone.MEMBER_PHONE);
		invite.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_ok).performClick();
		Intent sms = Phone.started(main);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:01012345678", sms.getDataString());
		assertEquals("김추천입니다.\"DNA SOS\"로 초대합니다.\nhttp://www.talkapp.example/if.do?a=1", sms.getStringExtra("sms_body"));
		// Both attempts reach the service, even though only the second one starts an SMS.
		assertEquals(2, Collections.frequency(WebService.received(), "/intro/intro_friend.do"));
	}

	@Test
	public void aMembersIconDialsInsteadOfInviting() {
		storeSyncedContacts();
		MainActivity main = Phone.loginAsSynced(MEMBER);
		AddrListFragment fragment = contacts(main);

		// Position 0 of the member list is 01098765432, whose icon dials instead of inviting.
		fragment.addrListView.getAdapter().getView(0, null, fragment.addrListView).findViewById(R.id.img_v_addr_item).performClick();

		Intent dial = Phone.started(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01098765432", dial.getDataString());
		assertTrue(main.isFinishing());
	}

	@Test
	public void aNewerVersionAtLoginOffersTheUpdate() {
		Phone.loginAsSynced(MEMBER);
		// With the stub's default version, login offers no update; only after setAppVersion raises
		// it does the dialog appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		WebService.setAppVersion("1.0.1");
		MainActivity main = Phone.loginAsSynced(MEMBER);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("업데이트", shadowOf(update).getTitle().toString());

		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.dnasos.talk", Phone.started(main).getDataString());
	}

	@Test
	public void aPushNoticeOpensThePushListOnce() throws Exception {
		// Seeds a pending push notice with a count of 3.
		Phone.prefs().edit().putBoolean("gcm_noti_flag", true).putInt("gcm_noti_count", 3).commit();
		MainActivity main = Phone.loginAsSynced(MEMBER);

		Intent intent = Phone.started(main);
		// The id is encrypted with SeedUtil and then URL-encoded, so it travels as a single query
		// value.
		String url = "https://www.talkapp.example/push/push_list.do?e=true&id=" + URLEncoder.encode(SeedUtil.seedEncrypt(MEMBER), "UTF-8");
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("url"));
		// Login clears the flag and zeroes the count, so the next login does not open the list
		// again.
		assertFalse(Phone.prefs().getBoolean("gcm_noti_flag", true));
		assertEquals(0, Phone.prefs().getInt("gcm_noti_count", -1));

		// Builds the web screen from the captured intent to check that it loads exactly the url
		// extra.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("DNA SOS 정보 안내", ((TextView) page.findViewById(R.id.txt_web_view_title)).getText().toString());
		assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
