/*
 * Handles a choice from a three-item menu for an installed app: index 0 uninstalls, 1 opens the
 * app's details page and 2 launches it, each through DeviceUtil with the package name. The dialog
 * is dismissed after any index, including ones outside that range.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

import dalvevo.optimize.device.DeviceUtil;

final class AppActionListener implements DialogInterface.OnClickListener {
	private ItemLongClickListener owner;
	private final InstalledAppItem app;
	
	AppActionListener(final ItemLongClickListener owner, final InstalledAppItem app) {
		this.owner = owner;
		this.app = app;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
            DeviceUtil.uninstallApp(owner.activity, app.getPackageName());
		} else if (which == 1) {
			DeviceUtil.openAppDetails(owner.activity, app.getPackageName());
		} else if (which == 2) {
            DeviceUtil.launchApp(owner.activity, app.getPackageName());
		}
		dialog.dismiss();
	}
	
}
