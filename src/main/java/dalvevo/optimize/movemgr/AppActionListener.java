/*
 * Runs the action picked from an app's long-press menu on that app's package, then closes the
 * dialog.
 */
package dalvevo.optimize.movemgr;

import android.content.DialogInterface;

import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.DeviceUtil;

/**
 * listens to the clicks on the context menu
 * 
 * 
 */
final class AppActionListener implements DialogInterface.OnClickListener{

	private MoveMgr activity;
	
	private final InstalledAppItem item;
	
	AppActionListener(MoveMgr activity, InstalledAppItem item) {
		this.activity = activity;
		this.item = item;
	}

	/**
	 * Indexes follow the label order built in MoveMgr.onItemLongClick: 0 uninstalls, 1 opens the
	 * details screen, 2 launches; any other index only dismisses.
	 */
	public final void onClick(DialogInterface dialogInterface, int which) {
		if (which == 0) {
			DeviceUtil.uninstallApp(activity, item.getPackageName());
		} else if (which == 1) {
			DeviceUtil.openAppDetails(activity, item.getPackageName());
		} else if (which == 2) {
			DeviceUtil.launchApp(activity, item.getPackageName());
		}
		dialogInterface.dismiss();
	}

}
