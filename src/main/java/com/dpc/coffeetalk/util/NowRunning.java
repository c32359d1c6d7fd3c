/*
 * One plain static field shared across the process, with no accessors and no other state.
 */
package com.dpc.coffeetalk.util;

/**
 * Whether the main screen is running: MainActivity sets it in onCreate and clears it in onDestroy.
 */
public class NowRunning {
	public static boolean AppRunned = false;
}
