/*
 * Keeps the timestamps of recent strong readings in a deque and fires once JOLTS of them fall
 * within WINDOW_NS. start and stop register and unregister with the SensorManager, and stop also
 * drops pending readings so a later start begins fresh.
 */
package com.zennemex.ui.main;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayDeque;

/**
 * Tells its listener when the phone is shaken: JOLTS accelerometer readings stronger than JOLT
 * within WINDOW_NS. A phone at rest reads about 9.8 m/s², so handling it opens nothing.
 */
public class ShakeDetector implements SensorEventListener {

	public interface Listener {
		void hearShake();
	}

	private static final double JOLT = 13.0;
	private static final int JOLTS = 3;
	/**
	 * Half a second in nanoseconds, the unit of SensorEvent.timestamp.
	 */
	private static final long WINDOW_NS = 500000000L;

	private final Listener listener;
	private final ArrayDeque<Long> jolts = new ArrayDeque<Long>();
	private SensorManager sensorManager;

	public ShakeDetector(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Listens to the accelerometer; false when the device has none. Starting twice is harmless.
	 */
	public boolean start(SensorManager manager) {
		// A non-null manager means listening is already on, so a second start registers nothing.
		if (sensorManager != null)
			return true;
		Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer == null)
			return false;
		sensorManager = manager;
		return manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
		jolts.clear();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Only the magnitude counts, so a jolt along any axis qualifies.
		if (Math.sqrt(x * x + y * y + z * z) < JOLT)
			return;
		jolts.addLast(event.timestamp);
		// The reading just added is never removed, so the deque cannot run empty here. Jolts at 0,
		// 0.2 and 0.4 s fire; at 0, 0.3 and 0.6 s the first is dropped and only two remain.
		while (event.timestamp - jolts.peekFirst() > WINDOW_NS)
			jolts.removeFirst();
		if (jolts.size() >= JOLTS) {
			// Cleared before the callback, so the same jolts cannot fire twice.
			jolts.clear();
			listener.hearShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
