/*
 * Listens for location-provider changes and reflects the current GPS setting in the activity. It
 * swaps the GPS icon between on and off and shows a matching toast. Other broadcast actions are
 * ignored.
 */
package dalvevo.optimize.batterymgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import dalvevo.optimize.R;
import dalvevo.optimize.device.DeviceUtil;

final class GpsStateReceiver extends BroadcastReceiver {
	
	final BatteryActivity activity;

	GpsStateReceiver(BatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
			activity.imageGps.setImageResource(DeviceUtil.isGpsEnabled(context) ? R.drawable.device_gps_on
					: R.drawable.device_gps_off);
			// isGpsEnabled is queried a second time here instead of reusing the result from the
			// icon choice.
			String msg = DeviceUtil.isGpsEnabled(context) ? "GPS开启" : "GPS关闭";
			activity.showToast(msg);
		}
	}
	
}
