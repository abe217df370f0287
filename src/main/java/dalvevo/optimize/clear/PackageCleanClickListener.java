/*
 * Frees cache storage on click. It requests the amount given by DeviceUtil.getDataTotalSize() from
 * the package manager and passes a CacheClearObserver, which reaches the activity through the
 * package-visible field.
 */
package dalvevo.optimize.clear;

import android.content.pm.PackageManager;
import android.view.View;

import dalvevo.optimize.device.DeviceUtil;

final class PackageCleanClickListener implements View.OnClickListener {

	final ClearActivity activity;

	PackageCleanClickListener(ClearActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		PackageManager packageManager = activity.getPackageManager();
		DeviceUtil.freeStorage(packageManager, DeviceUtil.getDataTotalSize(), new CacheClearObserver(this));
	}
}
