/*
 * Click handler that opens power usage through DeviceUtil.openPowerUsage, passing the
 * BatteryActivity it was built with.
 */
package dalvevo.optimize.batterymgr;

import android.view.View;

import dalvevo.optimize.device.DeviceUtil;

final class PowerSaverClickListener implements View.OnClickListener {

	private BatteryActivity activity;
	
	PowerSaverClickListener(BatteryActivity activity){
		
		this.activity = activity;	
	}
	
	@Override
	public final void onClick(View v) {
		
		DeviceUtil.openPowerUsage(activity);
	}
}
