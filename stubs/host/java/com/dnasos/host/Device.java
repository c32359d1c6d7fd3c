/*
 * The host's part (see README, "Stand-ins"): a phone for the app under Robolectric. It starts the
 * web service's stand-in, grants the app's permissions, gives the SIM a line number, launches the
 * manifest's launcher activity and prints each screen the app reaches. Commands on standard input
 * drive it as a person would (type "help"); with no input it shows the first screens and stops.
 */
package com.dnasos.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dnasos.stubs.WebService;
import com.zennemex.prepare.LoadActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Device {

	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private int toastsShown;

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Request.method(Device.class, "power"));
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void power() throws Exception {
		WebService.start();
		equip(System.getProperty("line1", "+821055556666"));

		launch(Robolectric.buildActivity(LoadActivity.class), -1);
		run("wait 3");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while (!screens.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"))
			run(line.trim());
	}

	/** The phone's part: the app's permissions granted, a SIM with this number, an accelerometer. */
	public static void equip(String line1) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.GET_ACCOUNTS, Manifest.permission.SEND_SMS,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setLine1Number(line1);
		shadowOf(telephony).setDeviceId("355400000000001");
		shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Four readings of this acceleration (m/s², on top of gravity) within 200 ms. */
	public static void shake(Activity activity, float strength) {
		SensorManager sensors = activity.getSystemService(SensorManager.class);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < 4; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
					new float[] { strength, 0f, 9.8f }).setTimestamp(i * 50_000_000L).build());
		}
	}

	private void run(String command) {
		String[] words = command.split(" ", 3);
		Activity top = screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
		View root = top == null ? null : screen(top);
		try {
			switch (words[0]) {
			case "tap": find(root, words[1]).performClick(); break;
			case "type": ((EditText) find(root, words[1])).setText(words.length > 2 ? words[2] : ""); break;
			case "row":
				AdapterView<?> list = (AdapterView<?>) find(root, words[1]);
				int position = Integer.parseInt(words[2]);
				list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
				break;
			case "back": top.onBackPressed(); break;
			case "shake": shake(top, 18f); break;
			case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000))); break;
			case "": break;
			default:
				System.out.println("commands: tap <id> | type <id> <text> | row <list id> <position> | back | shake | wait <seconds> | quit");
				return;
			}
		} catch (RuntimeException e) {
			System.out.println("! " + command + ": " + e);
		}
		settle();
		print();
	}

	/** Lets the app's worker threads answer, and opens the screens the app starts. */
	private void settle() {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = openStarted() | closeFinished();
			if (!changed)
				sleep(25);
		}
	}

	private boolean openStarted() {
		boolean changed = false;
		for (int s = 0; s < screens.size(); s++) {
			org.robolectric.shadows.ShadowActivity.IntentForResult started;
			while ((started = shadowOf(screens.get(s).get()).getNextStartedActivityForResult()) != null) {
				Intent intent = started.intent;
				if (intent.getComponent() != null) {
					try {
						@SuppressWarnings("unchecked")
						Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
						launch(Robolectric.buildActivity(type, intent), started.requestCode);
						changed = true;
					} catch (ClassNotFoundException e) {
						System.out.println("! no activity " + intent.getComponent());
					}
				} else {
					System.out.println("[leaves the app] " + intent.getAction() + " " + intent.getData()
							+ (intent.getExtras() == null ? "" : " " + intent.getExtras()));
				}
			}
		}
		return changed;
	}

	private boolean closeFinished() {
		boolean changed = false;
		for (int s = screens.size() - 1; s >= 0; s--) {
			Activity activity = screens.get(s).get();
			if (!activity.isFinishing())
				continue;
			if (requestCodes.get(s) >= 0 && s > 0) {
				shadowOf(screens.get(s - 1).get()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
						shadowOf(activity).getResultIntent());
			}
			screens.get(s).pause().stop().destroy();
			screens.remove(s);
			requestCodes.remove(s);
			changed = true;
		}
		return changed;
	}

	private void launch(ActivityController<? extends Activity> controller, int requestCode) {
		screens.add(controller);
		requestCodes.add(requestCode);
		controller.setup();
	}

	private void print() {
		if (toastsShown < ShadowToast.shownToastCount()) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		}
		if (screens.isEmpty()) {
			System.out.println("[the app has closed]");
			return;
		}
		Activity top = screens.get(screens.size() - 1).get();
		System.out.println("== " + top.getClass().getSimpleName());
		View screen = screen(top);
		if (screen != top.getWindow().getDecorView())
			System.out.println("  [dialog]");
		dump(screen, "  ");
	}

	/** What the person sees: the dialog when one is up, else the top activity. */
	private static View screen(Activity top) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
	}

	private void dump(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String id = view.getId() > 0 ? idName(view) : null;
		if (view instanceof TextView && (id != null || ((TextView) view).getText().length() > 0)) {
			TextView text = (TextView) view;
			String hint = text.getText().length() == 0 && text.getHint() != null ? " (" + text.getHint() + ")" : "";
			System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " " + id) + ": " + text.getText() + hint);
		} else if (id != null) {
			String rows = view instanceof AdapterView ? " (" + ((AdapterView<?>) view).getCount() + " rows)" : "";
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + rows);
		}
		if (view instanceof AdapterView)
			return;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				dump(((ViewGroup) view).getChildAt(i), indent);
		}
	}

	private static String idName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static View find(View root, String name) {
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		View view = root == null || id == 0 ? null : root.findViewById(id);
		if (view == null)
			throw new IllegalArgumentException("no view " + name + " on this screen");
		return view;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
