/*
 * Covers the member jobs that begin at LoadActivity against the stub web service: auto-login with
 * a saved id, login by typed id, sign-up through PrepareJoin started for a result from
 * LoginActivity, the push broadcast's wake lock, and the daily flags reset on start. Phone.setUp
 * leaves the service holding only the seeded members and the phone with NUMBER as its SIM.
 * Requests are checked through WebService.received, the paths the stub has been sent, and stored
 * members through WebService.member.
 */
package com.zennemex.prepare;

import static com.dnasos.testing.Phone.MEMBER;
import static com.dnasos.testing.Phone.MEMBER_PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dnasos.stubs.WebService;
import com.dnasos.talk.R;
import com.dnasos.testing.Phone;
import com.zennemex.ui.main.MainActivity;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dnasos.host.PhoneRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(PhoneRunner.class)
public class MemberJobsTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/**
	 * Saves the agreement so the start skips the intro; whether it then opens login or the main
	 * screen depends on join_id.
	 */
	private LoadActivity startAgreed() {
		Phone.prefs().edit().putBoolean("agree_intro_flag", true).commit();
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		Phone.pass(2.1);
		return load;
	}

	private LoginActivity loginScreen() {
		return Phone.next(startAgreed(), LoginActivity.class);
	}

	/**
	 * Sets the text directly; no key events are sent.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void autoLoginOpensTheMainScreenWithTheProfile() {
		// loginAs leaves the profile the service returned in the preferences; the values below are
		// the seeded member's.
		Phone.loginAs(MEMBER);

		SharedPreferences prefs = Phone.prefs();
		assertEquals("김추천", prefs.getString("NM", null));
		assertEquals("1.0.0", prefs.getString("APPV", null));
		assertEquals("pass1234", prefs.getString("login_password", null));
		assertEquals("", prefs.getString("user_050", null));
		assertEquals("국민은행", prefs.getString("user_bank_name", null));
		// my_card_reg_possibe keeps the service's comma list, trailing comma included.
		assertEquals("1,2,", prefs.getString("my_card_reg_possibe", null));
		assertTrue(prefs.getBoolean("AGR_F1", false));
		assertEquals(1, prefs.getInt("login_member_grade", 0));
		// AN is the SIM number after the app turns the +82 form into the domestic NUMBER.
		assertEquals(Phone.NUMBER, prefs.getString("AN", null));
	}

	@Test
	public void startWithoutAMemberIdGoesToLogin() {
		// Neither a missing id nor one the service does not know logs in; both end on the login
		// screen.
		Phone.next(startAgreed(), LoginActivity.class);

		Phone.prefs().edit().putString("join_id", "DNA99999").commit();
		Phone.next(startAgreed(), LoginActivity.class);
	}

	@Test
	public void startWithTheServiceUnreachableClosesWithTheNetworkToast() {
		// With the stub stopped, the start shows the network toast and closes without opening
		// anything.
		WebService.stop();
		Phone.prefs().edit().putString("join_id", MEMBER).commit();

		LoadActivity load = startAgreed();
		Phone.settle(load::isFinishing);

		assertTrue(ShadowToast.getTextOfLatestToast().contains("통신망 연결이 원활하지 않아"));
		assertNull(shadowOf(load).getNextStartedActivity());
	}

	@Test
	public void loginByIdSavesItUpperCased() {
		LoginActivity login = loginScreen();
		// A lower-case id is typed, and the saved join_id must be the upper-case MEMBER.
		type(login, R.id.ext_atv_login_id, "dna10001");

		// A login.do request arrives before any click, and the test waits for it so the count at
		// the end is stable.
		Phone.settle(() -> WebService.received().contains("/member/login.do"));
		login.findViewById(R.id.txt_atv_login_ok).performClick();
		// Two quick clicks; counting the earlier request, two in total are expected, so the pair
		// sends only one more.
		login.findViewById(R.id.txt_atv_login_ok).performClick();
		Phone.pass(2.1);

		Phone.next(login, MainActivity.class);
		assertEquals(MEMBER, Phone.prefs().getString("join_id", null));
		assertEquals("김추천", Phone.prefs().getString("NM", null));
		// Another 2.1 s lets any late delayed request arrive before counting.
		Phone.pass(2.1);
		assertEquals(2, Collections.frequency(WebService.received(), "/member/login.do"));
	}

	@Test
	public void loginWithoutASimNumberUsesTheSavedOne() {
		// With no SIM number, the login must use the AN saved in the preferences and keep it.
		Phone.setSimNumber(null);
		Phone.prefs().edit().putString("AN", Phone.NUMBER).commit();
		LoginActivity login = loginScreen();
		type(login, R.id.ext_atv_login_id, MEMBER);
		login.findViewById(R.id.txt_atv_login_ok).performClick();
		Phone.pass(2.1);
		Phone.next(login, MainActivity.class);
		assertEquals(Phone.NUMBER, Phone.prefs().getString("AN", null));

		// The next start goes straight to the main screen because the login saved join_id.
		Phone.next(startAgreed(), MainActivity.class);
	}

	@Test
	public void md5HashCoversEveryByteAndKeepsLeadingZeros() {
		// Fixed digests: the first hashes non-ASCII input, and the second begins with a 0 digit,
		// so a hash that dropped leading zeros would come out shorter.
		assertEquals("d2b17c3cfbb03d8bf712200055411290", LoginPrepare.getMD5Hash("홍길동"));
		assertEquals("0102812fbd5f73aa18aa0bae2cd8f79f", LoginPrepare.getMD5Hash("pass11"));
	}

	@Test
	public void loginRefusesAShortIdAndShowsTheServiceReasonForAnUnknownOne() {
		LoginActivity login = loginScreen();
		int requests = WebService.received().size();
		// A four-character id is refused on the device: a toast and no request.
		type(login, R.id.ext_atv_login_id, "dna1");
		login.findViewById(R.id.txt_atv_login_ok).performClick();
		Phone.pass(2.1);
		assertEquals("회원 아이디를 입력 해주세요.", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, WebService.received().size());

		type(login, R.id.ext_atv_login_id, "NOBODY1");
		login.findViewById(R.id.txt_atv_login_ok).performClick();
		Phone.pass(2.1);
		// The unknown id reaches the service, whose reason becomes the second toast, and the
		// screen stays open.
		Phone.settle(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("등록되지 않은 회원 아이디 입니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	/** LoginActivity's join button, up to the id the service gave for this phone. */
	private ShadowActivity.IntentForResult openJoin(LoginActivity login) {
		// The join button starts PrepareJoin for a result with request code 0, and the same intent
		// also appears in the plain started list.
		login.findViewById(R.id.txt_atv_login_join).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(PrepareJoin.class.getName(), forResult.intent.getComponent().getClassName());
		assertEquals(0, forResult.requestCode);
		assertEquals(forResult.intent, shadowOf(login).getNextStartedActivity());
		return forResult;
	}

	private PrepareJoin joinScreen(ShadowActivity.IntentForResult forResult) {
		PrepareJoin join = Robolectric.buildActivity(PrepareJoin.class, forResult.intent).setup().get();
		EditText id = join.findViewById(R.id.e_txt_join_id);
		// The join id is filled in later from the service, so the screen is returned only once the
		// field is non-empty.
		Phone.settle(() -> id.getText().length() > 0);
		return join;
	}

	private static void fill(PrepareJoin join, String name, String pw, String pwCheck, String referrer) {
		type(join, R.id.e_txt_join_name, name);
		type(join, R.id.ext_join_pw, pw);
		type(join, R.id.ext_join_pw_check, pwCheck);
		type(join, R.id.e_txt_join_recomand_number, referrer);
	}

	@Test
	public void signUpJoinsAndLogsTheNewMemberIn() throws Exception {
		LoginActivity login = loginScreen();
		ShadowActivity.IntentForResult forResult = openJoin(login);
		PrepareJoin join = joinScreen(forResult);
		ImageView back = join.findViewById(R.id.radio_back_btn);
		assertEquals(R.drawable.btn_back, shadowOf(back.getDrawable()).getCreatedFromResId());
		// DNA10100 is the next id the stub hands out; the phone field is prefilled with the SIM
		// number, and the password starts empty.
		assertEquals("DNA10100", ((EditText) join.findViewById(R.id.e_txt_join_id)).getText().toString());
		assertEquals(Phone.NUMBER, ((EditText) join.findViewById(R.id.e_txt_join_phone_number)).getText().toString());
		assertEquals("", ((EditText) join.findViewById(R.id.ext_join_pw)).getText().toString());

		fill(join, "홍길동", "secret1", "secret1", MEMBER_PHONE);
		// pre_agree07 is checked before joining, and the stored member then carries agr_f1 "Y".
		join.findViewById(R.id.pre_agree07).performClick();
		join.findViewById(R.id.join_ok).performClick();
		Phone.settle(join::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
		assertEquals("DNA10100", Phone.prefs().getString("join_id", null));
		JSONObject member = WebService.member("DNA10100");
		assertEquals("홍길동", member.getString("nm"));
		assertEquals("secret1", member.getString("pw"));
		// The referrer is entered as a member's phone number and stored under intro.
		assertEquals(MEMBER_PHONE, member.getString("intro"));
		assertEquals("Y", member.getString("agr_f1"));
		assertEquals(Phone.NUMBER, member.getString("phone"));

		// Hands PrepareJoin's result back to LoginActivity as Android would; LoginActivity then
		// logs the new member in after the start delay.
		shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(join).getResultIntent());
		Phone.pass(2.1);
		Phone.next(login, MainActivity.class);
		assertEquals("홍길동", Phone.prefs().getString("NM", null));
	}

	@Test
	public void signUpWithAReferrerWhoIsNoMemberStays() {
		PrepareJoin join = joinScreen(openJoin(loginScreen()));
		// The referrer number belongs to no member, so the service refuses, the screen stays open
		// and no member is created.
		fill(join, "홍길동", "secret1", "secret1", "01099990000");

		join.findViewById(R.id.join_ok).performClick();
		Phone.settle(() -> ShadowToast.shownToastCount() > 0);

		assertEquals("입력한 추천인 아이디가 존재 하지 않습니다. 다시 확인해 주십시오.", ShadowToast.getTextOfLatestToast());
		assertFalse(join.isFinishing());
		assertNull(WebService.member("DNA10100"));
	}

	@Test
	public void signUpFormRulesSendNothing() {
		PrepareJoin join = joinScreen(openJoin(loginScreen()));
		// Each row holds name, password, repeat, referrer and the expected toast, and breaks one
		// rule at a time: mismatch, five characters, empty password, blank name, seven-digit
		// referrer, and a special character in the name. The first message ends with a space.
		String[][] cases = {
				{ "홍길동", "secret1", "secret2", MEMBER_PHONE, "패스워드가 같지 않습니다. " },
				{ "홍길동", "abc12", "abc12", MEMBER_PHONE, "패스워드는 6자리 이상 되어야 합니다." },
				{ "홍길동", "", "", MEMBER_PHONE, "비밀번호를 입력해 주세요." },
				{ "   ", "secret1", "secret1", MEMBER_PHONE, "이름을 입력해 주세요" },
				{ "홍길동", "secret1", "secret1", "0101234", "추천인 번호를 입력해 주세요" },
				{ "홍길동!", "secret1", "secret1", MEMBER_PHONE, "이름에는 특수 문자를 사용 할 수 없습니다." } };
		for (String[] c : cases) {
			fill(join, c[0], c[1], c[2], c[3]);
			join.findViewById(R.id.join_ok).performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// Runs anything the clicks posted before asserting that join.do was never sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(WebService.received().contains("/member/join.do"));
	}

	@Test
	public void signUpOnAPhoneThatIsAlreadyAMemberLogsThatMemberIn() {
		// This SIM number already belongs to MEMBER, so the join screen finishes by itself with
		// RESULT_OK and saves MEMBER's id.
		Phone.setSimNumber(MEMBER_PHONE);
		LoginActivity login = loginScreen();
		ShadowActivity.IntentForResult forResult = openJoin(login);
		PrepareJoin join = Robolectric.buildActivity(PrepareJoin.class, forResult.intent).setup().get();
		Phone.settle(join::isFinishing);

		assertEquals("이미 가입한 회원 입니다. 로그인 처리 중입니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
		assertEquals(MEMBER, Phone.prefs().getString("join_id", null));

		shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(join).getResultIntent());
		Phone.pass(2.1);
		Phone.next(login, MainActivity.class);
	}

	@Test
	public void pushBroadcastWakesThePhone() {
		Phone.prefs().edit().putBoolean("agree_intro_flag", true).putString("join_id", MEMBER).commit();
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();

		// The broadcast is received while LoadActivity is up; its wake lock must have been held
		// once and be released by the time the looper idles.
		load.sendBroadcast(new Intent("com.goldegg.talk.DISPLAY_MESSAGE").putExtra("message", "새 소식"));
		shadowOf(Looper.getMainLooper()).idle();

		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(lock);
		assertEquals(1, shadowOf(lock).getTimesHeld());
		assertFalse(lock.isHeld());

		// displayMessageOnScreen is checked through the last broadcast sent, which must carry all
		// four values under the Config keys.
		new Controller().displayMessageOnScreen(load, "새 소식", "vn1", "an1", "Y");
		List<Intent> sent = shadowOf(load.getApplication()).getBroadcastIntents();
		Intent push = sent.get(sent.size() - 1);
		assertEquals("새 소식", push.getStringExtra(Config.EXTRA_MESSAGE));
		assertEquals("vn1", push.getStringExtra(Config.EXTRA_VN));
		assertEquals("an1", push.getStringExtra(Config.EXTRA_AN));
		assertEquals("Y", push.getStringExtra(Config.EXTRA_USER_FLAG));
	}

	@Test
	public void startResetsEachDailyFlagByItsOwnDay() {
		int today = new java.util.GregorianCalendar().get(java.util.Calendar.DAY_OF_MONTH);
		// friend_days and kakao_days are today, and attand_days is always another day: today % 28
		// + 1 gives today + 1 on days 1 to 27, and 1, 2, 3, 4 on days 28 to 31.
		Phone.prefs().edit().putInt("friend_days", today).putInt("kakao_days", today).putInt("attand_days", today % 28 + 1)
				.putBoolean("attand_flag", true).commit();

		startAgreed();

		assertTrue(Phone.prefs().getBoolean("friend_flag", false));
		assertTrue(Phone.prefs().getBoolean("kakao_flag", false));
		// After the start, friend_flag and kakao_flag must be true and attand_flag reset to false.
		assertFalse(Phone.prefs().getBoolean("attand_flag", true));
	}
}
