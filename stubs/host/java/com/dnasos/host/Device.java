/*
 * The host's part (see README, "Start the app"): a phone for the app under Robolectric, doing what
 * a phone and a person using it do. It starts the web service's stand-in, grants the app's
 * permissions, gives the SIM a line number and the phone a contacts book, launches the manifest's
 * launcher activity, runs screens and services through their life cycles as Android would, and
 * prints each screen the app reaches. Commands on standard input drive it (type "help"); with no
 * input it shows the first screens and stops.
 */
package com.dnasos.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dnasos.stubs.WebService;
import com.dnasos.talk.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(PhoneRunner.class)
public class Device {

	private static final String COMMANDS = "commands: tap <id> [n] | type <id> <text> | row <list id> <position>"
			+ " | touch <id> <y, 0 to 1> | back | shake [m/s²] | wait <seconds> | launch | contacts <name:number,...> | quit";
	/** Where the app's own code lives: a thread running it is the app at work. */
	private static final String[] APP_CODE = { "com.zennemex.", "com.zalvelia.", "com.dpc.", "com.kakao." };
	private static final long QUIET_BOUND_MS = 20000;

	/** One of the app's screens, bottom first, and how far its life cycle has run. */
	private static final class Screen {
		final ActivityController<? extends Activity> controller;
		final Screen resultTo;
		boolean resumed = true, stopped;

		Screen(ActivityController<? extends Activity> controller, Screen resultTo) {
			this.controller = controller;
			this.resultTo = resultTo;
		}

		Activity activity() {
			return controller.get();
		}
	}

	private final List<Screen> screens = new ArrayList<Screen>();
	/** Other apps the app opened (browser, dialer, ...), over the app's screens. */
	private final List<Intent> otherApps = new ArrayList<Intent>();
	private final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();
	private final Map<Integer, String> colorNames = new HashMap<Integer, String>();
	private int toastsShown, lastStartId;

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
		Contacts.install();
		Contacts.set(System.getProperty("contacts", ""));
		for (Field field : R.color.class.getFields())
			colorNames.put(RuntimeEnvironment.getApplication().getColor(field.getInt(null)), field.getName());

		run("launch");
		run("wait 3");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit"))
			run(line.trim());
	}

	/** The phone's part: the app's permissions granted, a SIM with this number (none if empty), an accelerometer. */
	public static void equip(String line1) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.GET_ACCOUNTS, Manifest.permission.SEND_SMS,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setLine1Number(line1.isEmpty() ? null : line1);
		// Every run reports this one device id, where a real phone reports its own.
		shadowOf(telephony).setDeviceId("355400000000001");
		shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Four readings of this acceleration (m/s², on top of gravity) within 200 ms. */
	public static void shake(Activity activity, float strength) {
		shake(activity.getSystemService(SensorManager.class), strength);
	}

	private void run(String command) {
		String[] words = command.split(" ", 3);
		try {
			switch (words[0]) {
			case "tap": tap(find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0)); break;
			case "type": ((EditText) find(words[1], 0)).setText(words.length > 2 ? words[2] : ""); break;
			case "row": row((AdapterView<?>) find(words[1], 0), Integer.parseInt(words[2])); break;
			case "touch": touch(find(words[1], 0), Float.parseFloat(words[2])); break;
			case "back": back(); break;
			case "shake": shake(words.length > 1 ? Float.parseFloat(words[1]) : 18f); break;
			case "wait": pass((long) (Double.parseDouble(words[1]) * 1000)); break;
			case "launch": launch(); break;
			case "contacts": Contacts.set(command.substring("contacts".length()).trim()); break;
			case "": break;
			default:
				System.out.println(COMMANDS);
				return;
			}
		} catch (RuntimeException e) {
			System.out.println("! " + command + ": " + e);
		}
		settle();
		print();
	}

	/** Time passes on all of the phone's clocks together: the main looper's, and the real one of timers and threads. */
	private static void pass(long millis) {
		for (long step; millis > 0; millis -= step) {
			step = Math.min(millis, 100);
			sleep(step);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		}
	}

	/** Every sensor listener of the app hears the movement. */
	private void shake(float strength) {
		Set<SensorManager> shaken = Collections.newSetFromMap(new IdentityHashMap<SensorManager, Boolean>());
		for (Screen screen : screens) {
			if (shaken.add(screen.activity().getSystemService(SensorManager.class)))
				shake(screen.activity(), strength);
		}
	}

	private static void shake(SensorManager sensors, float strength) {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < 4; i++) {
			// Timestamps run from zero in 50 ms steps rather than from the phone's boot as real
			// sensor readings do, and all four readings are identical.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
					new float[] { strength, 0f, 9.8f }).setTimestamp(i * 50_000_000L).build());
		}
	}

	// ---- what a person does

	/** A finger on the view: it goes to the nearest parent that takes clicks, or to the list row it is in. */
	private void tap(View view) {
		if (!view.isEnabled()) {
			System.out.println("! " + idName(view) + " is disabled: nothing happens");
			return;
		}
		View target = view;
		while (!target.isClickable()) {
			if (!(target.getParent() instanceof View)) {
				System.out.println("! " + idName(view) + " takes no tap");
				return;
			}
			View parent = (View) target.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				row(list, list.getPositionForView(target));
				return;
			}
			target = parent;
		}
		// Only the click runs: no touch events are dispatched, so touch listeners and press states
		// that a real finger would trigger never see this tap.
		target.performClick();
	}

	/** Picks a list's row, or a spinner's item as its popup would. */
	private static void row(AdapterView<?> list, int position) {
		if (list instanceof AbsSpinner) {
			list.setSelection(position);
			return;
		}
		View view = list.getChildAt(position - list.getFirstVisiblePosition());
		if (view == null)
			view = list.getAdapter().getView(position, null, list);
		list.performItemClick(view, position, list.getAdapter().getItemId(position));
	}

	/** A touch at this height of the view (0 its top, 1 its bottom), in its middle. */
	private static void touch(View view, float height) {
		float x = view.getWidth() / 2f, y = height * view.getHeight();
		long now = SystemClock.uptimeMillis();
		// Both events go straight to this view with one shared time; on a phone they come through
		// the window from its root, where parents may intercept them.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void back() {
		if (!otherApps.isEmpty()) {
			otherApps.remove(otherApps.size() - 1);
			return;
		}
		if (screens.isEmpty())
			return;
		Dialog dialog = dialog();
		if (dialog != null)
			dialog.onBackPressed();
		else
			top().activity().onBackPressed();
	}

	/** The launcher icon: starts the manifest's launcher activity, or brings the app back to the front. */
	private void launch() {
		otherApps.clear();
		if (!screens.isEmpty())
			return;
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(intent, null);
	}

	// ---- what the phone does

	/** Runs the app until it is quiet: main looper idle, no screen or service to start or end, no worker thread at work. */
	private void settle() {
		long end = System.currentTimeMillis() + QUIET_BOUND_MS;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = openStarted() | closeFinished() | resumeTop() | runServices();
			quiet = changed || appAtWork() ? 0 : quiet + 1;
			if (!changed)
				sleep(10);
		}
	}

	private static boolean appAtWork() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread())
				continue;
			for (StackTraceElement frame : thread.getValue()) {
				for (String code : APP_CODE) {
					if (frame.getClassName().startsWith(code))
						return true;
				}
			}
		}
		return false;
	}

	private boolean openStarted() {
		boolean changed = false;
		ShadowActivity.IntentForResult started;
		while ((started = nextStarted()) != null) {
			changed = true;
			Intent intent = started.intent;
			// An intent with no component counts as another app even when the app could handle it,
			// as nothing here resolves implicit intents the way Android's package manager does.
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				// Launch flags and launch modes are not read: every start pushes a new screen, so
				// a clear-top or single-top start that Android would route to an existing screen
				// stacks a copy.
				open(intent, started.requestCode >= 0 ? top() : null);
			} else {
				System.out.println("[leaves the app] " + describe(intent));
				hide(screens.isEmpty() ? null : top());
				otherApps.add(intent);
			}
		}
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			changed = true;
			startService(service);
		}
		return changed;
	}

	/** The next activity the app started, taken from both of Robolectric's lists of them. */
	private static ShadowActivity.IntentForResult nextStarted() {
		Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
		ShadowActivity.IntentForResult started = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
		if (started != null)
			ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
		return started;
	}

	/** Starts an app screen over the others, which are paused and then stopped. */
	private void open(Intent intent, Screen resultTo) {
		Screen below = screens.isEmpty() ? null : top();
		pause(below);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Screen screen = new Screen(Robolectric.buildActivity(type, intent), resultTo);
			screens.add(screen);
			screen.controller.setup();
		} catch (ClassNotFoundException e) {
			System.out.println("! no activity " + intent.getComponent());
		}
		hide(below);
	}

	private static void pause(Screen screen) {
		if (screen != null && screen.resumed) {
			screen.controller.pause();
			screen.resumed = false;
		}
	}

	/** Pauses and stops a screen that is covered. */
	private static void hide(Screen screen) {
		if (screen == null || screen.stopped)
			return;
		pause(screen);
		screen.controller.stop();
		screen.stopped = true;
	}

	private boolean closeFinished() {
		boolean changed = false;
		for (int s = screens.size() - 1; s >= 0; s--) {
			Screen screen = screens.get(s);
			if (!screen.activity().isFinishing())
				continue;
			pause(screen);
			// The result reaches the caller while it is still stopped, before it restarts; Android
			// delivers it after the caller starts again, just before it resumes.
			if (screen.resultTo != null && screens.contains(screen.resultTo)) {
				Activity activity = screen.activity();
				shadowOf(screen.resultTo.activity()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
						shadowOf(activity).getResultIntent());
			}
			screens.remove(s);
			resumeTop();
			hide(screen);
			screen.controller.destroy();
			changed = true;
		}
		return changed;
	}

	/** The top screen comes back when nothing covers it any more. */
	private boolean resumeTop() {
		if (screens.isEmpty() || !otherApps.isEmpty() || top().resumed || top().activity().isFinishing())
			return false;
		Screen top = top();
		if (top.stopped)
			top.controller.restart();
		top.controller.resume().topActivityResumed(true);
		top.resumed = true;
		top.stopped = false;
		return true;
	}

	private void startService(Intent intent) {
		for (ServiceController<? extends Service> running : services) {
			if (running.get().getClass().getName().equals(intent.getComponent().getClassName())) {
				// Start ids come from one counter shared by all services, where Android numbers
				// each service's starts separately from 1.
				running.withIntent(intent).startCommand(0, ++lastStartId);
				return;
			}
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			ServiceController<? extends Service> service = Robolectric.buildService(type, intent);
			services.add(service);
			service.create().startCommand(0, ++lastStartId);
		} catch (ClassNotFoundException e) {
			System.out.println("! no service " + intent.getComponent());
		}
	}

	/** Ends the services that stopped themselves. */
	private boolean runServices() {
		boolean changed = false;
		for (int i = services.size() - 1; i >= 0; i--) {
			// Only services that stopped themselves end here; one stopped through stopService from
			// elsewhere stays listed and alive, whereas Android would destroy it.
			if (shadowOf(services.get(i).get()).isStoppedBySelf()) {
				services.remove(i).destroy();
				changed = true;
			}
		}
		return changed;
	}

	private Screen top() {
		return screens.get(screens.size() - 1);
	}

	// ---- what the screen shows

	private void print() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsShown < toasts.size(); toastsShown++)
			System.out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text"));
		if (!otherApps.isEmpty()) {
			System.out.println("== another app: " + describe(otherApps.get(otherApps.size() - 1)));
		} else if (screens.isEmpty()) {
			System.out.println("[the app has closed]");
		} else {
			System.out.println("== " + top().activity().getClass().getSimpleName());
			View screen = screen();
			if (screen != top().activity().getWindow().getDecorView())
				System.out.println("  [dialog]");
			dump(screen, "  ");
		}
	}

	/** What another app is handed: its package, the action, the data (and how it reads, decoded) and extras. */
	private static String describe(Intent intent) {
		String data = intent.getDataString() == null ? "" : " " + intent.getDataString();
		String extras = intent.getExtras() == null ? "" : " " + intent.getExtras();
		String reads = Uri.decode(data).equals(data) ? "" : "\n    reads: " + Uri.decode(data).trim();
		return (intent.getPackage() == null ? "" : intent.getPackage() + " ") + intent.getAction() + data + extras + reads;
	}

	/** The dialog over the top screen, when one is showing. */
	private Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing())
				return dialogs.get(i);
		}
		return null;
	}

	/** What the person sees: the dialog when one is up, else the top screen. */
	private View screen() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : top().activity().getWindow().getDecorView();
	}

	private void dump(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String line = describe(view);
		if (line != null)
			System.out.println(indent + line);
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			if (!(list instanceof AbsSpinner)) {
				for (int i = 0; i < list.getCount(); i++) {
					View row = list.getChildAt(i - list.getFirstVisiblePosition());
					List<String> texts = new ArrayList<String>();
					collect(row != null ? row : list.getAdapter().getView(i, null, list), texts);
					System.out.println(indent + "  [" + i + "] " + String.join(" | ", texts));
				}
			}
			return;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				dump(((ViewGroup) view).getChildAt(i), indent);
		}
	}

	/** What a row shows: each of its visible texts, images and check boxes. */
	private void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String shown = shows(view).replaceFirst("^: ", "").trim();
		if (shown.length() > 0)
			texts.add(shown);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** A view's line: its type, id and what it shows; null for an unnamed view that shows nothing. */
	private String describe(View view) {
		String id = view.getId() > 0 ? idName(view) : null;
		String shown = shows(view);
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			shown = view instanceof AbsSpinner ? ": " + list.getSelectedItem() + " (" + list.getCount() + " items)"
					: " (" + list.getCount() + " rows" + (list.getChildCount() > 0 ? ", showing " + list.getFirstVisiblePosition() + " to "
							+ list.getLastVisiblePosition() : "") + (list.getSelectedItemPosition() >= 0 ? ", row " + list.getSelectedItemPosition() + " selected" : "") + ")";
		}
		if ((id == null || isAndroids(view)) && shown.trim().length() == 0)
			return null;
		return view.getClass().getSimpleName() + (id == null ? "" : " " + id) + shown;
	}

	private String shows(View view) {
		StringBuilder shown = new StringBuilder();
		if (view instanceof CompoundButton)
			shown.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0 || view instanceof EditText) {
				shown.append(": ").append(text.getText());
				if (text.getText().length() == 0 && text.getHint() != null)
					shown.append(" (").append(text.getHint()).append(')');
			}
			if (text.getText().length() > 0 && !isAndroids(view) && text.getCurrentTextColor() != plainColor(text)) {
				String name = colorNames.get(text.getCurrentTextColor());
				shown.append(" (").append(name != null ? name : String.format("#%06x", text.getCurrentTextColor() & 0xffffff)).append(')');
			}
		} else if (view instanceof ImageView) {
			String name = drawableName(((ImageView) view).getDrawable());
			if (name != null)
				shown.append(" [").append(name).append(']');
		} else if (view instanceof WebView) {
			shown.append(": ").append(shadowOf((WebView) view).getLastLoadedUrl());
		}
		if (!view.isEnabled())
			shown.append(" (disabled)");
		return shown.toString();
	}

	/** The colour a view of this kind shows when nobody sets one. */
	private static int plainColor(TextView view) {
		try {
			return view.getClass().getConstructor(Context.class).newInstance(view.getContext()).getCurrentTextColor();
		} catch (ReflectiveOperationException e) {
			return new TextView(view.getContext()).getCurrentTextColor();
		}
	}

	private static String drawableName(Drawable drawable) {
		int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
		return id > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) : null;
	}

	/** A view of android's own (its id is in android's package), such as a dialog's frame. */
	private static boolean isAndroids(View view) {
		return view.getId() >>> 24 == 0x01;
	}

	private static String idName(View view) {
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The n-th view with this id (the app's, else android's) that is shown on the screen. */
	private View find(String name, int n) {
		if (!otherApps.isEmpty() || screens.isEmpty())
			throw new IllegalStateException("no screen of the app is showing");
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		if (id == 0)
			id = app.getResources().getIdentifier(name, "id", "android");
		List<View> found = new ArrayList<View>();
		collect(screen(), id, found);
		if (id == 0 || n >= found.size())
			throw new IllegalArgumentException("no view " + name + (n > 0 ? " " + n : "") + " on this screen");
		return found.get(n);
	}

	private static void collect(View view, int id, List<View> found) {
		if (!view.isShown())
			return;
		if (view.getId() == id)
			found.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), id, found);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
