/*
 * Click handler for the clear-all button of ClearCache. It asks DeviceUtil.freeStorage to free as
 * much as the data partition's total size. The result goes to a PackageDataObserver built around
 * this listener.
 */
package dalvevo.optimize.clear;

import android.view.View;

import dalvevo.optimize.device.DeviceUtil;

final class ClearAllCacheListener implements View.OnClickListener {
	
	final ClearCache cache;

	ClearAllCacheListener(ClearCache activity) {
		this.cache = activity;
	}

	@Override
	public final void onClick(View v) {
		DeviceUtil.freeStorage(this.cache.getPackageManager(), DeviceUtil.getDataTotalSize(),
				new PackageDataObserver(this));
	}
	
}
