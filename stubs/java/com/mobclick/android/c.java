package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics agent's short-named entry points: a = onEvent, b = onPause,
 * c = onResume, each handed on to MobclickAgent, which does nothing.
 */
public class c {
	public static void a(Context context, String event, String label) {
		MobclickAgent.onEvent(context, event, label);
	}

	public static void a(Context context, String event, String label, int count) {
		MobclickAgent.onEvent(context, event, label);
	}

	public static void b(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void c(Context context) {
		MobclickAgent.onResume(context);
	}
}
