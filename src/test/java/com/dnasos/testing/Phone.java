/*
 * Static helpers shared by the Robolectric tests: setUp gives each test a fresh stub service, SIM
 * number and contacts, and the rest drive the main looper so the app's delayed steps and
 * worker-thread replies arrive. Because the app answers from other threads, the waits poll under a
 * time limit rather than idling once. loginAs and loginAsSynced write the member id and agreement
 * flag to the app's preferences before starting LoadActivity, so the app takes its auto-login
 * path.
 */
package com.dnasos.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dnasos.host.Contacts;
import com.dnasos.host.Device;
import com.dnasos.stubs.WebService;
import com.zennemex.prepare.LoadActivity;
import com.zennemex.ui.main.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The device the tests run the app on (the host's Device), and the waits its worker threads need. */
public final class Phone {
	/**
	 * The SIM number in domestic form. setUp installs it as +821055556666, so the app's "+82" to
	 * "0" rewrite must give back exactly this.
	 */
	public static final String NUMBER = "01055556666";
	/** Seeded members (stubs/service-seed.json). */
	public static final String MEMBER = "DNA10001", MEMBER_PHONE = "01011112222", CENTER_OWNER = "DNA10002",
			CENTER_OWNER_PHONE = "01033334444";

	private Phone() {
	}

	/** A fresh service and a phone with the app's permissions, a SIM number and an accelerometer. */
	public static void setUp() throws Exception {
		WebService.start();
		// Reset right after start, so each test sees only the seeded members and no earlier
		// requests.
		WebService.reset();
		Device.equip("+82" + NUMBER.substring(1));
		Contacts.install();
	}

	public static void setSimNumber(String number) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(number);
	}

	/** Another app installed on the phone, to send from. */
	public static Context anotherApp() throws Exception {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
		return RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0);
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pref_zalvelia", 0);
	}

	/** Runs the main looper until the condition holds: the app's worker threads answer through it. */
	public static void settle(BooleanSupplier until) {
		// A 15-second limit turns a hang into a failed assertion. Each pass runs the main looper,
		// checks the condition, then sleeps 20 ms so worker threads can post.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (until.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the app did not get there in time");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets that many seconds pass on the main looper, so postDelayed steps run. */
	public static void pass(double seconds) {
		// Advances the looper's clock and runs every task posted with a delay up to that point.
		// 2.1 s clears LoadActivity's start delay, which IntroAgreeActivityTest pins between 1.9
		// and 2.1 s.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Waits until the activity starts another, and returns that intent. */
	public static Intent started(Activity from) {
		// Peeking keeps the wait from consuming the intent; get then takes it, so a second call
		// waits for the next start.
		settle(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the app screen the activity started, as Android would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = started(from);
		assertNotNull(intent.getComponent());
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the activity through to resumed with exactly the intent the app built, so its
		// extras reach the new screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in as the member through the app's start (auto-login) and shows the main screen. */
	public static MainActivity loginAs(String id) {
		// The agreement flag skips the intro screen, and the saved join_id makes the start log in
		// by itself.
		prefs().edit().putBoolean("agree_intro_flag", true).putString("join_id", id).commit();
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		pass(2.1);
		return next(load, MainActivity.class);
	}

	/** The same, with the contacts already synced once, so the contacts tab makes no first sync. */
	public static MainActivity loginAsSynced(String id) {
		// CON_LIST_FLAG false tells the contacts tab that its first sync is already done.
		prefs().edit().putBoolean("CON_LIST_FLAG", false).commit();
		return loginAs(id);
	}
}
