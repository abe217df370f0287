/*
 * Confirm-button handler that installs a home-screen shortcut for the stored intent, title and
 * icon through DeviceUtil, then closes the dialog.
 */
package dalvevo.optimize.main;

import android.content.DialogInterface;
import android.content.Intent;

import dalvevo.optimize.device.DeviceUtil;

final class LaunchConfirmListener implements DialogInterface.OnClickListener {
	private ETOptimizeActivity activity;
	private final Intent intent;
	private final String title;
	private final int iconRes;
	
	LaunchConfirmListener(ETOptimizeActivity activity,
			Intent intent, String title, int iconRes) {
		this.activity = activity;
		this.intent = intent;
		this.title = title;
		this.iconRes = iconRes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Installs the shortcut before dismissing, so the dialog stays open until the call
		// returns.
		DeviceUtil.installShortcut(activity, intent, title, iconRes);
		dialog.dismiss();
	}

}
