/*
 * Hosts a five-tab screen where each tab swaps its own fragment into one shared container, and
 * also reacts to device shakes and back presses. onCreate clears the shake flag, sends the stored
 * notification count as a badge broadcast, and starts the shake detector. It then builds the tabs
 * through TabManager, selects the third tab, and gives the second and fourth tab indicators click
 * handlers that also open a browser URL built from the stored join id. TabManager, registered as
 * the tab-change listener, detaches the previous fragment, attaches or creates the new one, and
 * swaps the indicator images. The "pref_zalvelia" preferences hold shared state: "shake_flag"
 * makes hearShake start only one ShakepageActivity until that activity's onDestroy clears it, and
 * the lifecycle callbacks toggle "POINT_FLAG" and "MVNO_SYNC_FLAG".
 */
package com.zennemex.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.zennemex.ui.addrlist.AddrListFragment;
import com.zennemex.ui.coupon.CouponListFragment;
import com.zennemex.ui.favorites.FavListFragment;
import com.zennemex.ui.freecall.FreeCallFragment;
import com.zennemex.ui.myinfo.MyInfoFragment;
import com.dnasos.talk.R;
import com.dpc.coffeetalk.util.NowRunning;
import com.zalvelia.util.Base64Util;
import com.zalvelia.util.SharedPreferencesSet;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.codec.binary.Base64;

public class MainActivity extends FragmentActivity implements
		ShakeDetector.Listener {

	/**
	 * 프래그먼트 탭 인플레이트.
	 */
	public TabHost mTabHost;
	/**
	 * DNA 로그인시 로그인 URL 부분
	 */
	private static String REQUEST_DNA_URL = "https://shop-a.example/api/login.php?member_id=";
	private static String REQUEST_DNA_SUB_URL = "&promotion=dnasoskit";
	private static String MY_DNA_URL = "https://m.app-b.example/report_list.do";
	private static String DNA_SHOP_URL = "https://shop-a.example/api/login.php?member_id=";
	/**
	 * Static copy of the tab host so the static switchTab can reach it; it is assigned in onCreate
	 * and points at the most recently created instance's host.
	 */
	private static TabHost tempmTabHost;
	/**
	 * True for one second after a first back press; a second press inside that window exits.
	 */
	private boolean mPressFirstBackKey = false;
	private Timer timer;
	private Thread asyncSanityCheker;
	/**
	 * Static reference to the latest instance, used by the tab click handlers to read preferences
	 * and start the browser.
	 */
	public static Activity mainact = null;
	public static final int FIRST_MENU_ID = Menu.FIRST;
	public static final int CALL_MENU_ITEM = Menu.FIRST + 1;
	public static final int ABOUT_MENU_ITEM = Menu.FIRST + 2;
	public static final int EXIT_MENU_ITEM = Menu.FIRST + 3;
	private static final int TAB_INDEX_MY_DNA = 0;
	private static final int TAB_INDEX_DNA_TEST = 1;
	private static final int TAB_INDEX_ADDRLIST = 2;
	private static final int TAB_INDEX_DNA_SHOP = 3;
	private static final int TAB_INDEX_MY_INFO = 4;

	private static final String TAB_ID_MY_DNA = "mydna";
	private static final String TAB_ID_DNA_TEST = "dnatest";
	private static final String TAB_ID_ADDR = "addrlist";
	private static final String TAB_ID_DNA_SHOP = "dnashop";
	private static final String TAB_ID_MY_INFO = "myinfo";

	/**
	 * Static, so together with load_flag it outlives a single activity instance within the
	 * process.
	 */
	private static boolean firstFlag = false;
	private static int load_flag = 1;
	static boolean db_flag = false;
	static int sencer_count = 0;

	// 탭 관리자
	private TabManager mTabManager;
	private TabManager mTabsAdapter;
	ShakeDetector sd = null;

	public TabManager getmTabManager() {
		return mTabManager;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		NowRunning.AppRunned = true;
		firstFlag = false;

		setContentView(R.layout.sori_home);

		mainact = this;

		SharedPreferences sp = getSharedPreferences("pref_zalvelia",
				Activity.MODE_PRIVATE);
		Editor ed_sp = sp.edit();
		// Reset on every creation so a true value left over from an earlier session cannot keep
		// hearShake from ever starting ShakepageActivity again.
		ed_sp.putBoolean("shake_flag", false);
		ed_sp.commit();

		int gcm_badge_count = sp.getInt("gcm_noti_count", 0);

		// Publishes the stored unread count as a launcher badge for the named launch activity; the
		// count is 0 when "gcm_noti_count" was never written.
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", gcm_badge_count);
		intent.putExtra("badge_count_package_name", "com.dnasos.talk");
		intent.putExtra("badge_count_class_name", "com.zennemex.prepare.LoadActivity");
		sendBroadcast(intent);
		// sensor
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sd = new ShakeDetector(this);
		// Started here and again in onResume, and stopped in onStop and onDestroy.
		sd.start(sensorManager);

		sencer_count++;

		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();

		mTabManager = new TabManager(this, mTabHost, R.id.realtabcontent);
		// The order of these addTab calls fixes each tab's position, and the TAB_INDEX_ constants
		// and widget.getChildAt depend on it; for example, index 2 is the AddrListFragment tab.
		mTabManager.addTab(mTabHost.newTabSpec(TAB_ID_MY_DNA),
				FavListFragment.class, null, R.layout.tab,
				R.id.tab_btn_img, R.drawable.top_bt01_over,
				R.drawable.top_bt01_on);
		mTabManager.addTab(mTabHost.newTabSpec(TAB_ID_DNA_TEST),
				CouponListFragment.class, null, R.layout.tab,
				R.id.tab_btn_img, R.drawable.top_bt02_over,
				R.drawable.top_bt02_on);
		mTabManager.addTab(mTabHost.newTabSpec(TAB_ID_ADDR),
				AddrListFragment.class, null, R.layout.tab,
				R.id.tab_btn_img, R.drawable.top_bt03_over,
				R.drawable.top_bt03_on);
		mTabManager.addTab(mTabHost.newTabSpec(TAB_ID_DNA_SHOP),
				FreeCallFragment.class, null, R.layout.tab,
				R.id.tab_btn_img, R.drawable.top_bt04_over,
				R.drawable.top_bt04_on);
		mTabManager.addTab(mTabHost.newTabSpec(TAB_ID_MY_INFO),
				MyInfoFragment.class, null, R.layout.tab,
				R.id.tab_btn_img, R.drawable.top_bt05_over,
				R.drawable.top_bt05_on);

		// Restores the tab saved under "tab", but the next line then always selects index 2, so
		// the address-list tab is the one shown.
		if (savedInstanceState != null) {
			String temptag = savedInstanceState.getString("tab");
			mTabHost.setCurrentTabByTag(temptag);
		}
		mTabHost.setCurrentTab(TAB_INDEX_ADDRLIST);
		SharedPreferencesSet.SetShared(getApplicationContext(), false);

		tempmTabHost = mTabHost;
		TabWidget widget = mTabHost.getTabWidget();
		
		// mDNA탭 클릭시 로그인
		widget.getChildAt(TAB_INDEX_DNA_TEST).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switchTab(TAB_INDEX_DNA_TEST);
						SharedPreferences sp = mainact.getSharedPreferences(
								"pref_zalvelia", Activity.MODE_PRIVATE);
						// Falls back to an empty string when no join id is stored, and that still
						// yields a URL with an empty member id.
						String temp = sp.getString("join_id", "");
						byte[] encoding;
						try {
							// The id is Base64-encoded from its UTF-8 bytes and then passed
							// through Base64Util.byteArrayToHex before it is appended; for
							// example, "ab" gives the Base64 bytes "YWI=".
							encoding = Base64.encodeBase64(temp.getBytes("UTF-8"));
							String tempstr = Base64Util.byteArrayToHex(encoding);

							Uri uri = Uri.parse(REQUEST_DNA_URL + tempstr
									+ REQUEST_DNA_SUB_URL);
							Intent intent = new Intent(
									Intent.ACTION_VIEW, uri);
							mainact.startActivity(intent);

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					}
				});
		
		//DNA쇼핑샵
		widget.getChildAt(TAB_INDEX_DNA_SHOP).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switchTab(TAB_INDEX_DNA_SHOP);
						SharedPreferences sp = mainact.getSharedPreferences(
								"pref_zalvelia", Activity.MODE_PRIVATE);
						String temp = sp.getString("join_id", "");

						byte[] encoding;
						try {
							encoding = Base64.encodeBase64(temp.getBytes("UTF-8"));
							String tempstr = Base64Util.byteArrayToHex(encoding);

							// Uses the same encoding of the join id as the second tab, but adds no
							// promotion suffix.
							Uri uri = Uri.parse(DNA_SHOP_URL
									+ tempstr);
							Intent intent = new Intent(
									Intent.ACTION_VIEW, uri);
							mainact.startActivity(intent);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				});
		

	}

	/**
	 * Works only after some onCreate has set tempmTabHost, and it switches the most recently
	 * created activity's tabs.
	 */
	public static void switchTab(int index) {
		tempmTabHost.setCurrentTab(index);
	}

	/**
	 * 화면 전환 정의
	 */
	public static class TabManager implements TabHost.OnTabChangeListener {
		private final FragmentActivity mActivity;
		private final TabHost mTabHost;
		private final int mContainerId;
		/**
		 * Maps each tag to its TabInfo; adding the same tag twice replaces the earlier entry.
		 */
		private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
		/**
		 * Null until the first tab change, so calling getLastTabInfoFragment before then throws
		 * NullPointerException.
		 */
		TabInfo mLastTab;

		public Fragment getLastTabInfoFragment() {
			return mLastTab.fragment;
		}

		/**
		 * 탭 정보 (프래그먼트와 탭 이미지)
		 */
		static final class TabInfo {
			/** 문자열태크 */
			private final String tag;
			/**
			 * Fragment class that is instantiated by name the first time the tab is selected.
			 */
			private final Class<?> clss;
			/** 프래그먼트 인자 번들 */
			private final Bundle args;
			private View tabView;
			private int tabImgViewId;
			/**
			 * tabImgId is the normal image and tabImgOvrId the selected image; both are set on the
			 * ImageView tabImgViewId inside tabView.
			 */
			private int tabImgId;
			private int tabImgOvrId;
			/**
			 * The live fragment, found on recreation or created on first selection, and reused on
			 * later selections.
			 */
			private Fragment fragment;

			TabInfo(String _tag, Class<?> _class, Bundle _args, View v,
					int tabImgViewId, int tabImgId, int tabImgOvrId) {
				tag = _tag;
				clss = _class;
				args = _args;
				tabView = v;
				this.tabImgViewId = tabImgViewId;
				this.tabImgId = tabImgId;
				this.tabImgOvrId = tabImgOvrId;
			}
		}

		/**
		 * 빈 탭 콘텐츠 생성
		 */
		static class DummyTabFactory implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory(Context context) {
				mContext = context;
			}

			@Override
			public View createTabContent(String tag) {
				// Tab content is an empty zero-size view because the visible content is the
				// fragment that onTabChanged places in the container.
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		/**
		 * 탭 전환 관리자 생성
		 */
		public TabManager(FragmentActivity activity, TabHost tabHost,
				int containerId) {
			mActivity = activity;
			mTabHost = tabHost;
			mContainerId = containerId;
			mTabHost.setOnTabChangedListener(this);
		}

		private View getTabImage(int layout, int viewId, int imgID) {
			LayoutInflater inflater = mActivity.getLayoutInflater();
			// Inflated without a parent, because it is used directly as the tab indicator.
			View rootView = inflater.inflate(layout, null);

			ImageView img = (ImageView) rootView.findViewById(viewId);
			// Starts with the unselected image; onTabChanged swaps in the selected one.
			img.setImageDrawable(mActivity.getResources().getDrawable(imgID));

			return rootView;
		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss,
				Bundle args, int layout, int imgViewId, int imgID, int imgOvrID) {
			View tab = getTabImage(layout, imgViewId, imgID);
			tabSpec.setIndicator(tab);
			tabSpec.setContent(new DummyTabFactory(mActivity));
			String tag = tabSpec.getTag();

			TabInfo info = new TabInfo(tag, clss, args, tab, imgViewId, imgID,
					imgOvrID);
			// When the activity is recreated, a fragment with this tag may already exist. It is
			// detached so only the selected tab's fragment stays attached, and onTabChanged later
			// reattaches it instead of creating a duplicate.
			info.fragment = mActivity.getSupportFragmentManager()
					.findFragmentByTag(tag);

			if (info.fragment != null && !info.fragment.isDetached()) {
				try {
					FragmentTransaction ft = mActivity
							.getSupportFragmentManager().beginTransaction();
					ft.detach(info.fragment);
					ft.commit();
				} catch (Exception e) {

				}
			}
			mTabs.put(tag, info);
			mTabHost.addTab(tabSpec);
		}

		@Override
		public void onTabChanged(String tabId) {

			// tabId is always a tag that addTab registered, so the lookup finds an entry.
			TabInfo newTab = mTabs.get(tabId);

			View tabview = newTab.tabView;
			ImageView img1 = (ImageView) tabview
					.findViewById(newTab.tabImgViewId);
			// The selected tab gets its selected image even when the same tab is chosen again.
			img1.setImageDrawable(mActivity.getResources().getDrawable(
					newTab.tabImgOvrId));

			// Fragment work happens only when the selection actually changes.
			if (mLastTab != newTab) {
				if (mLastTab != null) {

					View lastTabview = mLastTab.tabView;
					ImageView img = (ImageView) lastTabview
							.findViewById(mLastTab.tabImgViewId);
					// The previously selected tab goes back to its normal image.
					img.setImageDrawable(mActivity.getResources().getDrawable(
							mLastTab.tabImgId));
				}
				FragmentTransaction ft = mActivity.getSupportFragmentManager()
						.beginTransaction();

				if (mLastTab != null) {
					if (mLastTab.fragment != null) {
						ft.detach(mLastTab.fragment);
					}
				}
				if (newTab != null) {
					// On first selection the fragment is created by class name with args and added
					// under its tag, so addTab can find it after recreation; later selections only
					// reattach it, which keeps its state.
					if (newTab.fragment == null) {
						newTab.fragment = Fragment.instantiate(mActivity,
								newTab.clss.getName(), newTab.args);
						ft.add(mContainerId, newTab.fragment, newTab.tag);
					} else {
						ft.attach(newTab.fragment);
					}
				}
				mLastTab = newTab;
				ft.commit();

				if (firstFlag && tabId.equalsIgnoreCase(TAB_ID_MY_DNA)) {

				} else if (firstFlag && tabId.equalsIgnoreCase(TAB_ID_DNA_TEST)) {

				} else if (firstFlag && tabId.equalsIgnoreCase(TAB_ID_DNA_SHOP)) {

				}

				// Set after any first change, from this or any later TabManager, because the flag
				// is static.
				firstFlag = true;

				// Only the first tab change in the process forces pending fragment transactions to
				// run at once; after that, commits run asynchronously as usual.
				if (load_flag == 1) {
					load_flag = 2;
					mActivity.getSupportFragmentManager()
							.executePendingTransactions();
				}

			}
		}
	}

	/**
	 * 뒤로가기 버튼을 누를시 앱 종료 구문
	 */
	@Override
	public void onBackPressed() {
		// First press shows a toast and arms a one-second timer that clears the flag. Presses at 0
		// ms and 600 ms exit; presses at 0 ms and 1200 ms each show the toast.
		if (!mPressFirstBackKey) {
			Toast.makeText(MainActivity.this, "뒤로 버튼을 한번 더 누르면 종료합니다.",
					Toast.LENGTH_SHORT).show();
			mPressFirstBackKey = true;

			TimerTask second = new TimerTask() { // 1초가 지나면 첫 번째 누름 상태를
													// 해제.
				public void run() {
					// Runs on the Timer's own background thread, not the UI thread.
					timer.cancel();
					timer = null;
					mPressFirstBackKey = false;
				}

			};
			// Cancels any earlier timer so only the newest one-second window applies.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			timer.schedule(second, 1000);
		} else {
			super.onBackPressed();
			// Static, so the value remains after this activity is gone.
			db_flag = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		SharedPreferences pref_zalvelia = getSharedPreferences("pref_zalvelia",
				Activity.MODE_PRIVATE);
		Editor et = pref_zalvelia.edit();
		// POINT_FLAG is true only between onResume and the next onStop or onDestroy.
		et.putBoolean("POINT_FLAG", false);
		et.commit();

		sd.stop();
		NowRunning.AppRunned = false;

	}

	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences pref_zalvelia = getSharedPreferences("pref_zalvelia",
				Activity.MODE_PRIVATE);
		Editor et = pref_zalvelia.edit();
		et.putBoolean("POINT_FLAG", true);
		et.commit();

		// sensor
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Restarted here because onStop stops the detector.
		sd.start(sensorManager);
	}

	protected void onStop() {
		super.onStop();

		SharedPreferences pref_zalvelia = getSharedPreferences("pref_zalvelia",
				Activity.MODE_PRIVATE);
		Editor et = pref_zalvelia.edit();
		et.putBoolean("POINT_FLAG", false);
		et.commit();

		sd.stop();

		SharedPreferences sp = MainActivity.this.getSharedPreferences(
				"pref_zalvelia", Activity.MODE_PRIVATE);
		boolean addr_image_flag = sp.getBoolean("addr_image_flag", false);

		// Unless "addr_image_flag" is set, stopping finishes this activity. So any screen that
		// covers it, such as the browser opened from a tab or ShakepageActivity, ends it.
		if (addr_image_flag) {

		} else {
			finish();
		}

	};

	@Override
	protected void onPause() {
		super.onPause();

		SharedPreferences pref_zalvelia = getSharedPreferences("pref_zalvelia",
				Activity.MODE_PRIVATE);
		Editor et = pref_zalvelia.edit();
		// Cleared on every pause; nothing here sets it back to true.
		et.putBoolean("MVNO_SYNC_FLAG", false);
		et.commit();

	};

	// 셰이크 액티비티 시작
	@Override
	public void hearShake() {

		SharedPreferences sp = MainActivity.this.getSharedPreferences(
				"pref_zalvelia", Activity.MODE_PRIVATE);
		// shake_flag stops repeated shakes from starting several ShakepageActivity instances;
		// ShakepageActivity.onDestroy and this activity's onCreate clear it.
		boolean shake_flag = sp.getBoolean("shake_flag", false);

		if (shake_flag) {

		} else {
			// Committed before startActivity so a shake that arrives in the meantime already sees
			// true.
			Editor et = sp.edit();
			et.putBoolean("shake_flag", true);
			et.commit();

			Intent intent = new Intent(this, ShakepageActivity.class);
			startActivity(intent);
		}

	}

}
