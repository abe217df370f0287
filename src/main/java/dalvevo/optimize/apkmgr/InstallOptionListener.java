/*
 * Handles the three-item menu for an APK that is not installed: 0 starts installing the file, 1
 * passes the item to ApkActivity.confirmDeleteApk, and 2 shows the file path in a toast. The
 * dialog is dismissed afterwards whatever the choice.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

import java.io.File;

import dalvevo.optimize.device.DeviceUtil;

final class InstallOptionListener implements DialogInterface.OnClickListener {
	private ApkItemClickListener owner;
	private final ApkItem item;
	
	InstallOptionListener(final ApkItemClickListener owner, final ApkItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	public void onClick(final DialogInterface dialog, int which) {
		switch (which) {
		case 0:
	        DeviceUtil.installApk(owner.activity, new File(item.info.filePath));
			break;
		case 1:
			ApkActivity.confirmDeleteApk(owner.activity, item);
			break;
		case 2:
			owner.activity.showToast(item.info.filePath);
			break;
		}
		dialog.dismiss();
	}
	
}
