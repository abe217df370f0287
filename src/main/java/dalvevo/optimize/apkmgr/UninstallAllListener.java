/*
 * Requests an uninstall through DeviceUtil for every checked InstalledAppItem in the installed
 * adapter, one call per app in list order, and shows a toast when none is checked.
 */
package dalvevo.optimize.apkmgr;

import android.view.View;

import dalvevo.optimize.device.DeviceUtil;

final class UninstallAllListener implements View.OnClickListener {
	private ApkActivity activity;
	
	UninstallAllListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.installedAdapter != null) {
			int count = activity.installedAdapter.getCount();
			boolean hasChecked = false;
			for (int i = 0; i < count; i++) {
                InstalledAppItem app = (InstalledAppItem) activity.installedAdapter.getItem(i);
				if (app != null && app.isChecked()) {
					hasChecked = true;
					// Check flags are not cleared here, so pressing the button again repeats the
					// requests.
					DeviceUtil.uninstallApp(activity, app.getPackageName());
				}
            }
			if (!hasChecked) {
				activity.showToast("未标记任何程序");
			}
		}
	}
	
}
