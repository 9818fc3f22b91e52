/*
 * Thin wrappers over android.util.Log, each gated by the compile-time DEBUGLOG flag. While the
 * flag is false every method returns without logging; the array form logs one line per element.
 */
package com.syvalin.mxlock.theme.extra.core;

import android.util.Log;

public class tLog {
	// release 시에는 반드시 false으로 변경
	private static final boolean DEBUGLOG = false;

	public static void e(String LOG_TAG, String msg) {
		if (DEBUGLOG)
			Log.e(LOG_TAG, msg);
	}

	public static void e(String LOG_TAG, String[] arg) {
		if (DEBUGLOG) {
			int i = 0;
			for (i = 0; i < arg.length; i++) {
				Log.e(LOG_TAG, arg[i]);
			}
		}
	}

	public static void v(String LOG_TAG, String msg) {
		if (DEBUGLOG)
			Log.v(LOG_TAG, msg);
	}

	public static void i(String LOG_TAG, String msg) {
		if (DEBUGLOG)
			Log.i(LOG_TAG, msg);
	}
}
