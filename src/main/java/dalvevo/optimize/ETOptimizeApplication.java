/*
 * Application object that owns the autorun database and the AppLoader, fills the app lists during
 * onCreate, and exposes counts and lists drawn from the loader. getInstance returns this object
 * once onCreate has finished, and the static getTotalSize reads through it. Running processes and
 * services are matched to installed apps by process name. Autorun entries merge the device's
 * current boot receivers with rows saved in the database, and rows for packages that are no longer
 * installed are deleted along the way.
 */
package dalvevo.optimize;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.SystemClock;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.autorunmgr.AutoRunItem;
import dalvevo.optimize.database.AutoRunDbHelper;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.optimize.task.ETOptimizeService;
import dalvevo.optimize.task.TaskItem;

public class ETOptimizeApplication extends Application {
	/**
	 * Null until onCreate has loaded the apps, so getInstance and getTotalSize cannot be used
	 * before then.
	 */
	private static ETOptimizeApplication instance = null;
	public AutoRunDbHelper database;
	public AppLoader loader;

	/**
	 * findAppInfo matches on process name, so a package name finds only apps whose main process
	 * carries the package name, which is Android's default.
	 */
	private ApplicationInfo getAppInfo(String packageName) {
		return this.loader.findAppInfo(packageName);
	}

	public static ETOptimizeApplication getInstance() {
		return instance;
	}

	/**
	 * Adds up the sizes of external, internal and system apps. Apps missing from the map, or with no
	 * positive size yet, are skipped. Each addition is cast to int.
	 */
	public static int getTotalSize() {
		// Sizes are longs. With total at 2,000,000,000, adding 500,000,000 gives 2,500,000,000,
		// which the int cast turns into -1,794,967,296.
		int total = 0;
		Iterator externalIterator = instance.loader.externalApps.iterator();
		Iterator internalIterator;
		while (externalIterator
				.hasNext()) {
			ApplicationInfo info = (ApplicationInfo) externalIterator.next();
			InstalledAppItem item = instance.getAppItem(info.packageName);
			if ((item != null) && (item.getTotalSize() > 0L))
				total = (int) (total + item.getTotalSize());
		}

		internalIterator = instance.loader.internalApps.iterator();

		while (internalIterator.hasNext()) {
			ApplicationInfo info = (ApplicationInfo) internalIterator.next();
			InstalledAppItem item = instance.getAppItem(info.packageName);
			if ((item != null) && (item.getTotalSize() > 0L))
				total = (int) (total + item.getTotalSize());
		}
		Iterator systemIterator = instance.loader.systemApps.iterator();
		while (systemIterator.hasNext()) {
			ApplicationInfo info = (ApplicationInfo) systemIterator.next();
			InstalledAppItem item = instance.getAppItem(info.packageName);
			if ((item != null) && (item.getTotalSize() > 0L))
				total = (int) (total + item.getTotalSize());
		}
		return total;
	}

	/**
	 * System apps are left out of this count.
	 */
	public final int getAppCount() {
		return getInternalAppCount() + getExternalAppCount();
	}

	public final List getRunningProcesses(boolean isFlush) {
		return this.loader.getRunningProcessItems(isFlush);
	}

	public final InstalledAppItem getAppItem(String packagename) {
		return this.loader.appMap.get(packagename);
	}

	/**
	 * Loads the app lists synchronously first, because the loop below needs appMap. Each row of
	 * the process table then either marks its app enabled or, if the package is gone, is deleted.
	 * On an empty table moveToFirst leaves the cursor after the last row, so the loop does not
	 * run.
	 */
	public final void markRunningProcesses(LoadCallback callback) {
		this.loader.loadAllApps(callback);

		long start = SystemClock.elapsedRealtime();
		Cursor cursor = this.database.queryTable("process");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
			InstalledAppItem appItem = this.loader.appMap
					.get(packageName);
			if (appItem == null)
				this.database.removeProcess(packageName);
			else
				appItem.setEnabled(true);
			cursor.moveToNext();
		}
		cursor.close();
		long end = SystemClock.elapsedRealtime();
		Log.e("TAG", end - start + "ms mDBHelper");
	}

	public final void removeRunningItem(TaskItem item) {
		this.loader.runningItems.remove(item);
	}

	public final int getExternalAppCount() {
		return this.loader.externalApps.size();
	}

	public final int getInternalAppCount() {
		return this.loader.internalApps.size();
	}

	/**
	 * Counts services, not packages. Of up to 30 running services, each one whose package resolves
	 * through getAppInfo and is not a pure system app adds one, so a package with three services
	 * adds three.
	 */
	public final int getRunningServiceCount() {
		int count = 0;
		Iterator iterator = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningServices(30).iterator();
		while (true) {
			if (!iterator.hasNext())
				return count;
			RunningServiceInfo serviceInfo = (RunningServiceInfo) iterator
					.next();
			ApplicationInfo appInfo = getAppInfo(serviceInfo.service
					.getPackageName());
			if ((appInfo == null)
					|| (DeviceUtil.isPureSystemApp(appInfo)))
				continue;
			count++;
		}
	}

	/**
	 * Adds one for each running process whose name is an installed app's main process name,
	 * provided that app is not a pure system app.
	 */
	public final int getRunningProcessCount() {
		int count = 0;
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		long start = SystemClock.elapsedRealtime();
		Iterator iterator = activityManager.getRunningAppProcesses()
				.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				long end = SystemClock.elapsedRealtime();
				Log.e("TAG", end - start + "ms getRunningCount");
				return count;
			}
			ApplicationInfo info = getAppInfo(((RunningAppProcessInfo) iterator
					.next()).processName);
			if ((info != null)
					&& (!DeviceUtil.isPureSystemApp(info)))
				count++;

		}
	}

	public final void refreshServices() {
		this.loader.buildServiceGroups();
	}

	/**
	 * Set by the process screen while it reloads; nothing else reads it.
	 */
	public volatile boolean refreshing;

	public final void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/**
	 * Rebuilds the cached process list and service groups that the process screen shows.
	 */
	public final void reload() {
		getRunningProcesses(true);
		refreshServices();
	}

	public final List<ApplicationInfo> getExternalApps() {
		return this.loader.externalApps;
	}

	/**
	 * Builds a map keyed by receiver class name in two passes. The first pass takes each boot
	 * receiver on the device: unknown packages have their autorun rows deleted, system apps are
	 * skipped, and the rest become checked items whose enabled flag comes from the component's
	 * state. The second pass takes each autorun row: rows of removed packages are deleted, and a
	 * non-system app's class not already in the map is added unchecked and disabled. A class found
	 * in both places keeps the live receiver's entry.
	 */
	public final Collection getAutoRunApps() {
		ResolveInfo res = null;
		long start = System.currentTimeMillis();
		List receivers = DeviceUtil.getBootReceivers(this.getPackageManager());
		HashMap autoRunMap = new HashMap();
		Iterator iterator = receivers.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				long end = System.currentTimeMillis();
				Log.e("TAG", end - start + "ms getAutoRunApps");
				long dbStart = SystemClock.elapsedRealtime();
				Cursor cursor = this.database.queryTable("autorun");

				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int packageColumn = cursor.getColumnIndex("packagename");
					int classColumn = cursor.getColumnIndex("clasename");
					String packageName = cursor.getString(packageColumn);
					String className = cursor.getString(classColumn);
					InstalledAppItem dbAppItem = this.loader.appMap
							.get(packageName);

					if (dbAppItem == null)
						this.database.removeAutoRun(packageName);
					else if ((!dbAppItem.isSystemApp())
							&& (autoRunMap.get(className) == null)) {
						AutoRunItem ar = new AutoRunItem();
						ar.packageName = cursor.getString(packageColumn);
						ar.label = className;
						ar.enabled = false;
						ar.checked = false;
						autoRunMap.put(ar.label, ar);
					}
					cursor.moveToNext();
				}
				cursor.close();
				long dbEnd = SystemClock.elapsedRealtime();
				Log.e("TAG", dbEnd - dbStart + "ms mDBHelper");
				// Returns the HashMap's values view rather than a copy.
				return autoRunMap.values();
			}

			res = (ResolveInfo) iterator.next();
			InstalledAppItem appItem = this.loader.appMap
					.get(res.activityInfo.packageName);
			if (appItem == null) {
				this.database.removeAutoRun(res.activityInfo.packageName);
				continue;
			}
			if (appItem.isSystemApp())
				continue;

			AutoRunItem autoRunItem = new AutoRunItem();
			autoRunItem.packageName = res.activityInfo.packageName;
			autoRunItem.label = res.activityInfo.name;
			// Any state other than disabled, including the default state, counts as enabled.
			boolean enabled = false;
			if (this.getPackageManager()
					.getComponentEnabledSetting(
							new ComponentName(autoRunItem.packageName,
									autoRunItem.label)) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
				enabled = true;

			autoRunItem.enabled = enabled;
			autoRunItem.checked = true;
			Log.d("TAG", appItem.getLabel() + "/"
					+ autoRunItem.label + " "
					+ autoRunItem.enabled);
			autoRunMap.put(autoRunItem.label, autoRunItem);
		}
	}

	public final List<ApplicationInfo> getInternalApps() {
		return this.loader.internalApps;
	}

	public final List<ApplicationInfo> getSystemApps() {
		return this.loader.systemApps;
	}

	/**
	 * The database is created first because markRunningProcesses reads it. The loader is built
	 * here on the main thread, so its callback handler uses the main looper. instance is set only
	 * after the lists are filled.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		this.database = new AutoRunDbHelper(getApplicationContext());
		this.loader = new AppLoader(getApplicationContext());

		// Fills the app lists on this thread with no callback, so they are ready before other
		// components ask for them, and marks the protected apps. Sizes continue loading in the background.
		markRunningProcesses((LoadCallback) null);

		instance = this;
		// Starts the service with its timed-kill state action once the loader and instance are
		// ready.
		this.startService(new Intent(this, ETOptimizeService.class).setAction(ETOptimizeService.TIMED_KILL_STATECHANGE_ACTION));
	}
}
