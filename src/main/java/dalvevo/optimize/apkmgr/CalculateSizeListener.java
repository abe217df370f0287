/*
 * On click, sums getTotalSize over every InstalledAppItem in the installed-app adapter and calls
 * DeviceUtil.freeStorage with the PackageManager, DeviceUtil's data total size and a
 * CacheClearObserver built from the activity handler and that sum.
 */
package dalvevo.optimize.apkmgr;

import android.view.View;

import dalvevo.optimize.device.DeviceUtil;

final class CalculateSizeListener implements View.OnClickListener {
	private ApkActivity activity;
	
	CalculateSizeListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// Does nothing until the installed list has been built.
		if (activity.installedAdapter != null) {
			long size = 0;
			int count = activity.installedAdapter.getCount();
			for (int i = 0; i < count; i++) {
                InstalledAppItem app = (InstalledAppItem) activity.installedAdapter.getItem(i);
                size = app != null ? size + app.getTotalSize() : size;
            }
			DeviceUtil.freeStorage(activity.getPackageManager(), DeviceUtil.getDataTotalSize(),
					new CacheClearObserver(activity.handler, size));
		}
	}
	
}
