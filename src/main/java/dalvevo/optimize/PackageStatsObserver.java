/*
 * Receives package-size results from the system and stores the data and cache sizes on the
 * matching appMap item. It locks appMap and then the item, in the same order as the loader.
 */
package dalvevo.optimize;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import dalvevo.optimize.apkmgr.InstalledAppItem;

final class PackageStatsObserver extends IPackageStatsObserver.Stub {
	private LoaderHandler handler;

	PackageStatsObserver(LoaderHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onGetStatsCompleted(PackageStats pStatus,
			boolean succeeded) {

		synchronized (handler.loader.appMap) {
			InstalledAppItem appItem = handler.loader.appMap
					.get(pStatus.packageName);

			if (appItem != null) {
				synchronized (appItem) {
					if (appItem != null) {
						appItem.setDataSize(pStatus.dataSize);
						appItem.setCacheSize(pStatus.cacheSize);
						appItem
								.setTotalSize(pStatus.cacheSize);
					}
				}
			}
		}
		// Posting 4 whether or not the query succeeded moves the size chain on to the next queued
		// app.
		handler.sendEmptyMessage(4);

	}
}
