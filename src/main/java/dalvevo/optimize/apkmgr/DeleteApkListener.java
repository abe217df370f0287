/*
 * Confirms deleting a single APK: removes the file at the item's path, then drops the item from
 * the activity's APK adapter so the list updates.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

import java.io.File;

final class DeleteApkListener implements DialogInterface.OnClickListener {
	private ApkActivity activity;
	private final ApkItem item;
	
	DeleteApkListener(final ApkActivity activity, final ApkItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		new File(item.info.filePath).delete();
        activity.apkAdapter.remove(item);
	}
	
}
