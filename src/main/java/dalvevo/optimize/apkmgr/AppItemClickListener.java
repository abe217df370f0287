/*
 * Tapping a row in the installed-app list opens that package's details page through DeviceUtil;
 * the row object must be an InstalledAppItem or the cast fails.
 */
package dalvevo.optimize.apkmgr;

import android.view.View;
import android.widget.AdapterView;

import dalvevo.optimize.device.DeviceUtil;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	private ApkActivity activity;
	
	AppItemClickListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final InstalledAppItem app = (InstalledAppItem) parent.getItemAtPosition(position);
    	DeviceUtil.openAppDetails(activity, app.getPackageName());
	}
	
}
