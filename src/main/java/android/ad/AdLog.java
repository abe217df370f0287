/*
 * Static wrappers over android.util.Log for info, warn, debug and error; the Class overloads
 * prefix the message with the class's simple name.
 */
package android.ad;

import android.util.Log;

/**
 * Log of the ad code, under one tag.
 */
public final class AdLog {
	private static final String TAG = "AdLog";

	/**
	 * String.valueOf turns a null message into the text null.
	 */
	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(Class cls, String msg) {
		Log.i(TAG, cls.getSimpleName() + ": " + msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(Class cls, String msg) {
		Log.d(TAG, cls.getSimpleName() + ": " + msg);
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
