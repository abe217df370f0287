/*
 * Handles the five-item menu shown for installed items with menuType 1: 0 installs the APK file
 * over the installed package, 1 launches it, 2 passes the item to ApkActivity.confirmDeleteApk, 3
 * uninstalls and 4 toasts the path. The indices must stay in step with the option strings in
 * ApkItemClickListener, and the dialog is dismissed afterwards.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

import java.io.File;

import dalvevo.optimize.device.DeviceUtil;

final class SystemOptionListener implements DialogInterface.OnClickListener {
	private ApkItemClickListener owner;
	private final ApkItem item;
	
	SystemOptionListener(final ApkItemClickListener owner, final ApkItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	public void onClick(final DialogInterface dialog, int which) {
		switch (which) {
		case 0:
	        DeviceUtil.installApk(owner.activity, new File(item.info.filePath));
			break;
		case 1:
			DeviceUtil.launchApp(owner.activity, item.info.packageName);
			break;
		case 2:
			ApkActivity.confirmDeleteApk(owner.activity, item);
			break;
		case 3:
			DeviceUtil.uninstallApp(owner.activity, item.info.packageName);
			break;
		case 4:
			owner.activity.showToast(item.info.filePath);
			break;
		}
		dialog.dismiss();
	}
	
}
