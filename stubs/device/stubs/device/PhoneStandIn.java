package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Device stand-in, not the app's code: a phone with one SIM that carries mobile data. The
 * system's ConnectivityManager.getMobileDataEnabled asks the TelephonyManager of the default data
 * subscription, which Robolectric's host does not have until one is registered; here it is the
 * host's TelephonyManager, so reading and switching mobile data act on one state (off at start).
 */
public final class PhoneStandIn {
	private PhoneStandIn() {
	}

	public static void seed(Application app) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), tm);
	}
}
