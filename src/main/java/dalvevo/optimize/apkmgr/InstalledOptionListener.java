/*
 * Handles the four-item menu for an APK whose package is installed: 0 launches it, 1 passes the
 * item to ApkActivity.confirmDeleteApk, 2 uninstalls the package and 3 toasts the file path. The
 * indices follow the strings in ApkItemClickListener, and the dialog closes afterwards.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

import dalvevo.optimize.device.DeviceUtil;

final class InstalledOptionListener implements DialogInterface.OnClickListener {
	private ApkItemClickListener owner;
	private final ApkItem item;
	
	InstalledOptionListener(final ApkItemClickListener owner, final ApkItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	public void onClick(final DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			DeviceUtil.launchApp(owner.activity, item.info.packageName);
			break;
		case 1:
			ApkActivity.confirmDeleteApk(owner.activity, item);
			break;
		case 2:
			DeviceUtil.uninstallApp(owner.activity, item.info.packageName);
			break;
		case 3:
			owner.activity.showToast(item.info.filePath);
			break;
		}
		dialog.dismiss();
	}
	
}
