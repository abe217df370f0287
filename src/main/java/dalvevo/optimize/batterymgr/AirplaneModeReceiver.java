/*
 * On each airplane mode change, reads the broadcast's "state" extra, swaps the icon between the on
 * and off drawables and shows a toast; other actions are ignored.
 */
package dalvevo.optimize.batterymgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalvevo.optimize.R;

/**
 * Keeps the battery screen's airplane icon in step with the airplane mode broadcast.
 */
final class AirplaneModeReceiver extends BroadcastReceiver {

	final BatteryActivity activity;

	AirplaneModeReceiver(BatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(intent.getAction())) {
			// A broadcast without the extra counts as off.
			boolean on = intent.getBooleanExtra("state", false);
			activity.imageAirplane.setImageResource(on ? R.drawable.airplane_mode
					: R.drawable.airplane_mode_off);
			activity.showToast(on ? "飞行模式已开启" : "飞行模式已关闭");
		}
	}

}
