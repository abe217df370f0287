/*
 * Click handler that opens the system power-usage screen through DeviceUtil, using the held
 * BatteryActivity as the context.
 */
package dalvevo.optimize.batterymgr;

import android.view.View;

import dalvevo.optimize.device.DeviceUtil;

final class OptimizeClickListener implements View.OnClickListener {
	
	private BatteryActivity activity;
	
	OptimizeClickListener(BatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DeviceUtil.openPowerUsage(activity);
	}
	
}
