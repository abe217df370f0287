/*
 * Background handler that works through AppLoader.allApps in two phases. Message 3 loads labels
 * and sizes for at most two unloaded items per message under the appMap lock, posts message 1 to
 * the UI, and reposts itself while it keeps finding work. Message 4 then removes one item at a
 * time and asks for its package size. PackageStatsObserver posts 4 again on each result, and once
 * the queue is empty, message 2 tells the UI that loading is done.
 */
package dalvevo.optimize;

import android.content.pm.IPackageStatsObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.DeviceUtil;

final class LoaderHandler extends Handler {
	final AppLoader loader;
	private IPackageStatsObserver.Stub statsObserver = new PackageStatsObserver(this);

	LoaderHandler(AppLoader appLoader, Looper looper) {
		super(looper);
		this.loader = appLoader;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {

		case 3:
			int icon_count = 0;
			synchronized (loader.appMap) {
				// Each pass rescans from index 0 and skips loaded items. Capping the work at two
				// per message lets loadAllApps take the lock between passes.
				for (int i = 0; i < loader.allApps.size() && icon_count < 2; i++) {
					InstalledAppItem item = loader.allApps
							.get(i);
					// 加载应用标签与程序大小
					if ((item != null)
							&& (!item.isInfoLoaded())) {
						synchronized (item) {
							item
									.loadLabelAndSize(loader.packageManager);
							icon_count++;
						}
					}
				}
			}
			// 通知UI刷新
			if ((icon_count > 0) && (!loader.uiHandler.hasMessages(1))) {
				loader.uiHandler.sendEmptyMessage(1);
			}
			// 循环加载应用标签，程序大小
			if (!loader.waitingForUi) {
				if (icon_count >= 2) {
					sendEmptyMessage(3);

				} else {
					sendEmptyMessage(4);
					loader.endTime = SystemClock.elapsedRealtime();
					if (AppLoader.debug) {
						Log.i("AppLoaderAsyn", "获取应用ICON用时："
								+ (loader.endTime - loader.startTime) + "ms");
					}
					loader.startTime = SystemClock.elapsedRealtime();

				}
			}

			break;
		case 4:
			synchronized (this.loader.appMap) {
				if (this.loader.allApps.size() > 0) {
					InstalledAppItem item = this.loader.allApps
							.remove(0);
					DeviceUtil.getPackageSize(loader.context,
							item.getPackageName(),
							statsObserver);
					break;
				}
			}
			if (!loader.uiHandler.hasMessages(2)) {
				loader.uiHandler.sendEmptyMessage(2);
				loader.endTime = SystemClock.elapsedRealtime();
				if (AppLoader.debug) {
					Log.i("AppLoaderAsyn", "获取文件大小用时："
							+ (loader.endTime - loader.startTime) + "ms");
				}
			}
			break;
		}
	}
}
