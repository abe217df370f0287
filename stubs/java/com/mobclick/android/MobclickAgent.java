package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics service's agent: it records nothing and sends nothing.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event, String label) {
	}

	public static void onEvent(Context context, String event, String label, int count) {
	}
}
