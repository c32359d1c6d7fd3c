/*
 * Application subclass with helpers shared across the app: a network check, a broadcast that hands
 * a received message and its fields to listening screens, and a wake lock kept in one field so
 * that acquire and release calls pair up. register and unregister log the given id and put it into
 * a parameter map under "regId".
 */
package com.zennemex.prepare;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Controller extends Application {

	private PowerManager.WakeLock wakeLock;
	@SuppressWarnings("deprecation")

	private final int MAX_ATTEMPTS = 5;
	private final int BACKOFF_MILLI_SECONDS = 2000;
	private final Random random = new Random();

	// 서버 등록
	void register(final Context context, final String regId) {
		Log.i(Config.TAG, "registering device (regId = " + regId + ")");

		final Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
	}

	// 서버 등록 해제
	void unregister(final Context context, final String regId) {
		Log.i(Config.TAG, "unregistering device (regId = " + regId + ")");

		final Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
	}

	// 인터넷연결 체크
	public boolean isConnectingToInternet(){
		// Returns true as soon as any network of any type is CONNECTED. A missing service or a
		// null or empty network list gives false.
		ConnectivityManager connectivity = 
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) 
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) 
				for (int i = 0; i < info.length; i++) 
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						return true;
					}
		}
		return false;
	}


	// 액티비티 생성과 액티비티를 BroadCast 보내는 번들 생성
	void displayMessageOnScreen(Context context, String message, String msgVN, String msgAN, String msgFlag) {

		// CLient GCM Display 생성
		Intent intent = new Intent(Config.DISPLAY_MESSAGE_ACTION);

		// CLient로 보내지는 Boundle
		intent.putExtra(Config.EXTRA_MESSAGE, message);
		intent.putExtra(Config.EXTRA_VN, msgVN);
		intent.putExtra(Config.EXTRA_AN, msgAN);
		intent.putExtra(Config.EXTRA_USER_FLAG, msgFlag);

		// Sent without a receiver permission, so any receiver registered for
		// DISPLAY_MESSAGE_ACTION gets the message, VN, AN and user-flag extras.
		context.sendBroadcast(intent);
	}

	/**
	 * Acquires the wake lock.
	 */
	@SuppressWarnings("deprecation")
	public void acquireWakeLock(Context context) {
		// An earlier lock is released first, so two calls in a row leave only one lock held
		// through this field.
		if (wakeLock != null)
			wakeLock.release();

		// Full wake lock that also turns the screen on when acquired and keeps it on for a short
		// while after release.
		int levelAndFlags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(levelAndFlags, "myapp:mywakelocktag");
		// Acquired with no timeout, so it is held until releaseWakeLock or the next
		// acquireWakeLock call.
		wakeLock.acquire();
	}

	/**
	 * Releases the wake lock.
	 */
	public void releaseWakeLock() {
		if (wakeLock != null)
			wakeLock.release();
		// Clearing the field makes a second release call do nothing.
		wakeLock = null;
	}



}
