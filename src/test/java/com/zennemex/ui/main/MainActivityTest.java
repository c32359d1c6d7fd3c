/*
 * Robolectric tests of the main screen's five-tab host. They cover each tab's fragment and icon
 * state, restoring a recreated activity, the two tabs that also open the browser with an encoded
 * member id, the report page URL, closing on a double back press, and opening the point page by
 * shaking from the main screen and from every my-info screen. hexOfBase64 rebuilds the id encoding
 * that the expected URLs carry, and icon reads which drawable a tab currently shows. Shared
 * preferences such as shake_flag carry state between a screen and the page it starts.
 */
package com.zennemex.ui.main;

import static com.dnasos.testing.Phone.MEMBER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabWidget;

import com.dnasos.talk.R;
import com.dnasos.host.Device;
import com.dnasos.testing.Phone;
import com.zennemex.ui.addrlist.AddrListFragment;
import com.zennemex.ui.coupon.CouponListFragment;
import com.zennemex.ui.favorites.FavListFragment;
import com.zennemex.ui.freecall.FreeCallFragment;
import com.zennemex.ui.myinfo.CompanyResponseActivity;
import com.zennemex.ui.myinfo.HelpCenterRequestActivity;
import com.zennemex.ui.myinfo.HelpCenterSelectListActivity;
import com.zennemex.ui.myinfo.MyBankCardRegeistActivity;
import com.zennemex.ui.myinfo.MyInfoUpdateActivity;
import com.zennemex.ui.myinfo.agreechk.AgreeChk;
import com.zennemex.ui.myinfo.help.HelpActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dnasos.host.PhoneRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(PhoneRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
	}

	/**
	 * Base64-encodes the UTF-8 bytes, then writes each Base64 character as two lowercase hex
	 * digits; for example, "A" gives "QQ==", which becomes "51513d3d".
	 */
	private static String hexOfBase64(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/**
	 * Returns the resource id that the tab's icon drawable was created from; the tab child must
	 * contain tab_btn_img.
	 */
	private static int icon(MainActivity main, int tab) {
		ImageView image = main.mTabHost.getTabWidget().getChildAt(tab).findViewById(R.id.tab_btn_img);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aRecreatedMainScreenShowsOnlyItsCurrentTab() {
		Phone.loginAsSynced(MEMBER);
		// Logs in first, then builds a second activity and moves it to tab 4 before recreating it.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().mTabHost.setCurrentTab(4);
		controller.recreate();

		MainActivity main = controller.get();
		// After recreation, the myinfo fragment is detached, and the address fragment is again the
		// last tab shown.
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("myinfo").isDetached());
		assertTrue(main.getmTabManager().getLastTabInfoFragment() instanceof AddrListFragment);
	}

	@Test
	public void fiveTabsEachShowingItsPage() {
		MainActivity main = Phone.loginAsSynced(MEMBER);
		TabWidget tabs = main.mTabHost.getTabWidget();
		assertEquals(5, tabs.getTabCount());
		assertEquals(2, main.mTabHost.getCurrentTab());
		assertTrue(main.getmTabManager().getLastTabInfoFragment() instanceof AddrListFragment);
		assertEquals(R.drawable.top_bt03_on, icon(main, 2));
		assertEquals(R.drawable.top_bt05_over, icon(main, 4));

		Class<?>[] pages = { FavListFragment.class, CouponListFragment.class, AddrListFragment.class, FreeCallFragment.class,
				com.zennemex.ui.myinfo.MyInfoFragment.class };
		int[] selected = { R.drawable.top_bt01_on, R.drawable.top_bt02_on, R.drawable.top_bt03_on, R.drawable.top_bt04_on,
				R.drawable.top_bt05_on };
		int[] plain = { R.drawable.top_bt01_over, R.drawable.top_bt02_over, R.drawable.top_bt03_over, R.drawable.top_bt04_over,
				R.drawable.top_bt05_over };
		// The order leaves a different tab at each step and ends back on tab 2; last is read
		// before switching, so the previous tab's icon can be checked for its plain drawable.
		for (int tab : new int[] { 4, 0, 3, 1, 2 }) {
			int last = main.mTabHost.getCurrentTab();
			main.mTabHost.setCurrentTab(tab);
			// Idling the main looper runs the pending fragment transaction before the fragment is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(pages[tab].isInstance(main.getmTabManager().getLastTabInfoFragment()));
			assertEquals(selected[tab], icon(main, tab));
			assertEquals(plain[last], icon(main, last));
		}
	}

	@Test
	public void dnaTestAndShopTabsOpenTheBrowserWithTheMemberId() {
		MainActivity main = Phone.loginAsSynced(MEMBER);
		TabWidget tabs = main.mTabHost.getTabWidget();

		// Clicking tab 1 both starts a browser intent and selects the tab, and only this tab adds
		// the promotion parameter.
		tabs.getChildAt(1).performClick();
		Intent test = Phone.started(main);
		assertEquals(Intent.ACTION_VIEW, test.getAction());
		assertEquals("https://shop-a.example/api/login.php?member_id=" + hexOfBase64(MEMBER) + "&promotion=dnasoskit",
				test.getDataString());
		assertEquals(1, main.mTabHost.getCurrentTab());

		tabs.getChildAt(3).performClick();
		assertEquals("https://shop-a.example/api/login.php?member_id=" + hexOfBase64(MEMBER), Phone.started(main).getDataString());
		assertEquals(3, main.mTabHost.getCurrentTab());
	}

	@Test
	public void myDnaTabLoadsTheReportOfTheMember() {
		MainActivity main = Phone.loginAsSynced(MEMBER);
		main.mTabHost.setCurrentTab(0);
		shadowOf(Looper.getMainLooper()).idle();

		WebView web = main.getmTabManager().getLastTabInfoFragment().getView().findViewById(R.id.web_coupon);
		// The URL carries the member id and the stored login password, each encoded with
		// hexOfBase64.
		assertEquals("https://m.app-host.example/report_list.do?iam=" + hexOfBase64(MEMBER) + "&udi=" + hexOfBase64("pass1234"),
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void backTwiceWithinASecondClosesTheApp() throws Exception {
		MainActivity main = Phone.loginAsSynced(MEMBER);

		main.onBackPressed();
		assertEquals("뒤로 버튼을 한번 더 누르면 종료합니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 1300 ms is longer than the one-second window the test name gives, so the second press
		// only shows the toast again, while the third press, which follows at once, closes the
		// app.
		Thread.sleep(1300);
		main.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void shakeOpensThePointPageOnceAndItClosesItself() {
		MainActivity main = Phone.loginAsSynced(MEMBER);

		// A shake of strength 2 starts nothing; 18 starts the point page and sets shake_flag.
		Device.shake(main, 2f);
		assertNull(shadowOf(main).getNextStartedActivity());

		Device.shake(main, 18f);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(ShakepageActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(Phone.prefs().getBoolean("shake_flag", false));
		// While shake_flag is set, a further shake starts no second page.
		Device.shake(main, 18f);
		assertNull(shadowOf(main).getNextStartedActivity());

		ActivityController<ShakepageActivity> controller = Robolectric.buildActivity(ShakepageActivity.class, page).setup();
		ShakepageActivity shake = controller.get();
		assertTrue(shadowOf(ShakepageActivity.soundpool).wasResourcePlayed(R.raw.shake_bgm));
		Intent browser = shadowOf(shake).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().startsWith("https://www.point-c.example/direct_login.asp?resdfer=" + MEMBER + "&"));
		// The page is still open at 1.4 s and has finished by 1.6 s.
		Phone.pass(1.4);
		assertFalse(shake.isFinishing());
		Phone.pass(0.2);
		assertTrue(shake.isFinishing());
		// Destroying the page clears shake_flag, so a later shake can open it again.
		controller.pause().stop().destroy();
		assertFalse(Phone.prefs().getBoolean("shake_flag", true));
	}

	@Test
	public void shakeOpensThePointPageFromEveryScreenThatListens() {
		Phone.loginAsSynced(MEMBER);
		Class<?>[] screens = { AgreeChk.class, HelpActivity.class, HelpCenterRequestActivity.class, MyBankCardRegeistActivity.class,
				CompanyResponseActivity.class, MyInfoUpdateActivity.class, HelpCenterSelectListActivity.class };
		for (Class<?> type : screens) {
			// Each screen's first shake sets shake_flag, so it is reset to give every screen a
			// fresh start.
			Phone.prefs().edit().putBoolean("shake_flag", false).commit();
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) type).setup().get();
			Device.shake(screen, 18f);
			Intent page = shadowOf(screen).getNextStartedActivity();
			// The simple name is the message, so a failure names the screen, and a null intent is
			// reported rather than thrown.
			assertEquals(type.getSimpleName(), ShakepageActivity.class.getName(), page == null ? null : page.getComponent().getClassName());
			Device.shake(screen, 18f);
			assertNull(type.getSimpleName(), shadowOf(screen).getNextStartedActivity());
		}
	}
}
