/*
 * Dialog button handler that opens this app's own details page through DeviceUtil, using the
 * activity's package name.
 */
package dalvevo.optimize.main;

import android.content.DialogInterface;

import dalvevo.optimize.device.DeviceUtil;

final class RateAppListener implements DialogInterface.OnClickListener {
	private ETOptimizeActivity activity;
	
	RateAppListener(ETOptimizeActivity etOptimizeActivity) {
		this.activity = etOptimizeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DeviceUtil.openAppDetails(activity, activity.getPackageName());
	}

}
