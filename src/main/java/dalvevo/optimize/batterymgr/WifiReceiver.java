package dalvevo.optimize.batterymgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import dalvevo.optimize.R;

/**
 * Keeps the battery screen's wifi icon in step with the wifi state broadcasts.
 */
final class WifiReceiver extends BroadcastReceiver {

	final BatteryActivity activity;

	WifiReceiver(BatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// The enabling and disabling steps in between change nothing.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			if (state == WifiManager.WIFI_STATE_ENABLED) {
				activity.imageWifi.setImageResource(R.drawable.wifi);
				activity.showToast("WIFI已开启");
			} else if (state == WifiManager.WIFI_STATE_DISABLED) {
				activity.imageWifi.setImageResource(R.drawable.wifi_off);
				activity.showToast("WIFI已关闭");
			}
		}
	}

}
