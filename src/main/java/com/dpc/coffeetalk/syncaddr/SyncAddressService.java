/*
 * Started service that takes the member id from preferences and the SIM number, runs SyncAddress
 * on its own thread and then stops this start; the sync's result is not used.
 */
package com.dpc.coffeetalk.syncaddr;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.TelephonyManager;

/**
 * Runs the same contact sync as the contacts tab's first run, off the main thread, then stops.
 */
public class SyncAddressService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		SharedPreferences pref = getSharedPreferences("pref_zalvelia", MODE_PRIVATE);
		final String id = pref.getString("join_id", "");
		String phone = "";
		try {
			// getLine1Number can return null, and the null then throws in replace; any exception
			// leaves the number empty instead of failing the start.
			phone = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number().replace("+82", "0");
		} catch (Exception e) {
		}
		final String number = phone;

		new Thread(new Runnable() {
			public void run() {
				new SyncAddress(SyncAddressService.this, id, number, number, "Sync").sync();
				// stopSelf with this startId stops the service only if no later start has arrived
				// meanwhile.
				stopSelf(startId);
			}
		}, "sync-address").start();
		// If the process dies mid-sync, the service is not recreated.
		return START_NOT_STICKY;
	}
}
