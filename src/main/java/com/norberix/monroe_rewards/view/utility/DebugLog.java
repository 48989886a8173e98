/*
 * Wraps Android Log so messages are written only when a global debug flag is on; log and d both
 * write at debug level.
 */
package com.norberix.monroe_rewards.view.utility;

import android.util.Log;

import com.norberix.monroe_rewards.config.GlobalValue;

public final class DebugLog {

	/**
	 * Logger utility for debugging only, messages are written only when debug mode is on
	 */

	public static void log(String TAG, String msg) {
		if (GlobalValue.DEBUG_MODE) {
			Log.d(TAG, msg);
		}
	}
	
	public static void e(String TAG, String msg) {
		if (GlobalValue.DEBUG_MODE) {
			Log.e(TAG, msg);
		}
	}
	
	public static void d(String TAG, String msg) {
		if (GlobalValue.DEBUG_MODE) {
			Log.d(TAG, msg);
		}
	}
	
	public static void i(String TAG, String msg) {
		if (GlobalValue.DEBUG_MODE) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * Gated by a separate database flag rather than the debug flag, and writes at error level.
	 */
	public static void logDB(String TAG, String msg) {
		if (GlobalValue.DEBUG_DB) {
			Log.e(TAG, msg);
		}
	}
}
