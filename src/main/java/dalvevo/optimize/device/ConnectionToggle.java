package dalvevo.optimize.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Switches that newer systems no longer let an app flip through the old settings widget:
 * mobile data and location. Where the system offers no switch, the matching settings screen
 * is opened.
 */
public class ConnectionToggle {

	/**
	 * Turns mobile data on or off. Where the system refuses the change (the app lacks
	 * MODIFY_PHONE_STATE), the mobile network settings are opened instead.
	 * 
	 * @param context
	 */
	public static void toggleMobileData(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			telephonyManager.setDataEnabled(!telephonyManager.isDataEnabled());
		} catch (SecurityException e) {
			e.printStackTrace();
			openMobileDataSettings(context);
		}
	}

	/**
	 * Opens the mobile network settings.
	 * 
	 * @param context
	 */
	public static void openMobileDataSettings(Context context) {
		start(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
	}

	/**
	 * Opens the location (GPS) settings.
	 * 
	 * @param context
	 */
	public static void openLocationSettings(Context context) {
		start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	/**
	 * The GPS switch from API 9 on (DeviceUtil.toggleGps, the widget's GPS button): the
	 * system lets only the user switch GPS, so the location settings are opened.
	 * 
	 * @param context
	 */
	public static void toggleGps(Context context) {
		openLocationSettings(context);
	}

	private static void start(Context context, Intent intent) {
		// A receiver or service context has no task of its own to start the screen in.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
