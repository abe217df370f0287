/*
 * Keeps the device's installed apps as one InstalledAppItem per package and sorts their
 * ApplicationInfo into system, internal and SD-card lists. loadAllApps fills these on the calling
 * thread under the appMap lock, then hands allApps to LoaderHandler on a background thread, which
 * loads labels and sizes and reports back through CallbackHandler. Running processes and services
 * are matched back to these items by process name or package. appMap is also the lock shared with
 * the loader thread and the stats observer, and waitingForUi tells that thread to stop
 * rescheduling so loadAllApps can take the lock.
 */
package dalvevo.optimize;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.optimize.task.ProcessInfoParser;
import dalvevo.optimize.task.ServiceItem;
import dalvevo.optimize.task.TaskItem;

/**
 * 用于管理所有以安装的应用
 */
public final class AppLoader {
	/**
	 * Switches the timing logs on; the timing branches here and in LoaderHandler read this plain
	 * static flag.
	 */
	public static boolean debug = true;
	/**
	 * 安装在SD卡上的非系统应用
	 */
	public List<ApplicationInfo> externalApps;
	/**
	 * 安装在手机内存中的非系统应用
	 */
	public List<ApplicationInfo> internalApps;
	/**
	 * 系统应用列表
	 */
	public List<ApplicationInfo> systemApps;
	/**
	 * Non-system apps that declare a boot receiver, keyed by package and rebuilt from scratch by
	 * each refreshBootReceiverApps.
	 */
	private HashMap<String, InstalledAppItem> bootReceiverApps;
	/**
	 * One item per package, reused across reloads: loadAllApps rebinds an existing entry instead
	 * of replacing it, and entries are not dropped when a package disappears. The map's monitor
	 * also guards allApps and the items' loaded data.
	 */
	public HashMap<String, InstalledAppItem> appMap;
	private ActivityManager activityManager;
	/**
	 * Cached result of getRunningProcessItems, also used as the lock for rebuilding it.
	 */
	public List<TaskItem> runningItems;
	public List<ServiceItem> serviceGroups;
	/**
	 * True while loadAllApps waits for the appMap lock; while it is set, LoaderHandler stops
	 * rescheduling its label pass.
	 */
	boolean waitingForUi;
	Context context;
	private HandlerThread loaderThread;
	private LoaderHandler loaderHandler;
	final CallbackHandler uiHandler;
	PackageManager packageManager;
	private List<ApplicationInfo> installedInfos;
	/**
	 * Work queue for the background loader: loadAllApps fills it, and LoaderHandler removes one
	 * entry per size request, so it is empty once loading has finished.
	 */
	public final ArrayList<InstalledAppItem> allApps;
	/**
	 * Receives onLoaded through uiHandler; when it is null, nobody is told.
	 */
	LoadCallback listener;
	/**
	 * Movable non-system apps, counted per storage location by loadAllApps.
	 */
	public int movableInternalCount;
	public int movableExternalCount;
	/**
	 * Timing marks shared with LoaderHandler and used only for log output.
	 */
	long startTime;
	long endTime;

	/**
	 * Must run on a thread that has a Looper, because CallbackHandler uses Handler's default
	 * constructor, which binds to the current thread's looper. Listener calls are later delivered
	 * on that thread. The background loader thread is started here with background priority.
	 */
	public AppLoader(Context context) {
		this.appMap = new HashMap<String, InstalledAppItem>();
		this.installedInfos = new ArrayList<ApplicationInfo>();
		this.allApps = new ArrayList<InstalledAppItem>();
		this.listener = null;
		this.externalApps = new ArrayList<ApplicationInfo>();
		this.internalApps = new ArrayList<ApplicationInfo>();
		this.systemApps = new ArrayList<ApplicationInfo>();
		this.bootReceiverApps = new HashMap<String, InstalledAppItem>();
		this.runningItems = new ArrayList<TaskItem>();
		this.serviceGroups = new ArrayList<ServiceItem>();
		this.waitingForUi = false;
		this.uiHandler = new CallbackHandler(this);
		this.context = context;
		this.packageManager = this.context.getPackageManager();
		this.activityManager = ((ActivityManager) this.context
				.getSystemService(Context.ACTIVITY_SERVICE));
		this.loaderThread = new HandlerThread("AppLoaderAsyn.Loader", Process.THREAD_PRIORITY_BACKGROUND);
		this.loaderThread.start();
		this.loaderHandler = new LoaderHandler(this,
				this.loaderThread.getLooper());
	}

	/**
	 * Needs appMap to be filled already, which is why loadAllApps calls it last. A package with
	 * several boot receivers keeps the class name of the last one returned. A null receiver list
	 * leaves the map empty.
	 */
	private void refreshBootReceiverApps() {
		this.bootReceiverApps.clear();
		List receivers = DeviceUtil.getBootReceivers(this.packageManager);
		if (receivers == null)
			return;
		Iterator iterator = receivers.iterator();

		while (true) {
			if (!iterator.hasNext())
				return;
			ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
			InstalledAppItem appItem = this.appMap
					.get(resolveInfo.activityInfo.packageName);
			// Receivers are ignored when they belong to packages with no item, this app included
			// since loadAllApps skips it, or to system apps.
			if ((appItem == null)
					|| (appItem.isSystemApp()))
				continue;
			appItem.markShown();
			appItem
					.setInstaller(resolveInfo.activityInfo.name);
			this.bootReceiverApps.put(resolveInfo.activityInfo.packageName,
					appItem);
		}
	}

	/**
	 * Scans the last installedInfos snapshot and returns the first app whose main process name
	 * equals processName. It returns null for a null, empty or unmatched name, so a secondary
	 * process such as com.example:remote matches nothing.
	 */
	public final ApplicationInfo findAppInfo(String processName) {
		if ((processName == null) || (processName.length() == 0))
			return null;
		Iterator iterator = this.installedInfos.iterator();
		while (true) {
			if (!iterator.hasNext())
				return null;
			ApplicationInfo appInfo = (ApplicationInfo) iterator
					.next();
			if (processName.equals(appInfo.processName))
				return appInfo;

		}

	}

	/**
	 * With reloadtask false, returns the cached list as it was last built, without querying
	 * anything. Otherwise rebuilds it under its own lock. Process names are deduplicated through a
	 * map, so a repeated name keeps the last pid. Each name that is an installed app's main
	 * process and has an item becomes a TaskItem, labelled with the parser's memory figure
	 * formatted for display.
	 */
	public final List<TaskItem> getRunningProcessItems(
			boolean reloadtask) {
		if (!reloadtask) {
			return runningItems;
		}

		long called = SystemClock.elapsedRealtime();
		synchronized (this.runningItems) {
			this.runningItems.clear();
			long begin = SystemClock.elapsedRealtime();
			List<RunningAppProcessInfo> processes = this.activityManager
					.getRunningAppProcesses();

			long end = SystemClock.elapsedRealtime();
			if (AppLoader.debug) {
				Log.e("TAG", end - begin + "ms getRunningAppProcesses");
			}
			// The parser snapshot is loaded once per rebuild, before the per-process memory
			// lookups below.
			ProcessInfoParser infoParser = new ProcessInfoParser();
			begin = SystemClock.elapsedRealtime();

			infoParser.loadProcesses();
			long parsed = SystemClock.elapsedRealtime();
			if (AppLoader.debug) {
				Log.e("TAG", parsed - begin + "ms initPMUtil");
			}
			SystemClock.elapsedRealtime();
			Map<String, Integer> map = new HashMap<String, Integer>();
			Iterator iterator = processes.iterator();
			while (iterator.hasNext()) {
				RunningAppProcessInfo info = (RunningAppProcessInfo) iterator
						.next();
				map.put(info.processName, info.pid);
			}
			Set<String> processNames = map.keySet();

			for (String string : processNames) {
				ApplicationInfo info = this.findAppInfo(string);
				if (info != null) {
					InstalledAppItem appItem = this.appMap
							.get(info.packageName);
					if (appItem != null) {
						TaskItem taskItem = new TaskItem(
								map.get(string), info.packageName);

						taskItem.setAppInfo(appItem);
						taskItem.setLabel(Formatter.formatFileSize(this.context,
								infoParser.getMemoryByPackage(string)));
						this.runningItems.add(taskItem);
					} else
						continue;
				}

			}
		}
		this.endTime = SystemClock.elapsedRealtime();
		if (AppLoader.debug)
			Log.e("TAG", this.endTime - called
					+ "ms getApplicationInfoByProcessName");
		return this.runningItems;

	}

	/**
	 * Takes at most 30 running services and groups them into one ServiceItem per package, in the
	 * order each package first appears. Services of packages without an item, this app included,
	 * are dropped. For example, three services of one package give one group holding all three.
	 */
	public final void buildServiceGroups() {

		List<RunningServiceInfo> services = this.activityManager
				.getRunningServices(30);
		this.serviceGroups.clear();
		Map<String, ServiceItem> groupMap = new HashMap<String, ServiceItem>();
		Iterator<RunningServiceInfo> iterator = services.iterator();

		while (true) {
			RunningServiceInfo serviceInfo;
			if (!iterator.hasNext())
				return;
			serviceInfo = iterator.next();
			ServiceItem serviceGroup = groupMap
					.get(serviceInfo.service.getPackageName());

			if (serviceGroup == null) {

				InstalledAppItem app = this.appMap
						.get(serviceInfo.service.getPackageName());
				if (app == null)
					continue;
				serviceGroup = new ServiceItem();
				serviceGroup.setAppInfo(app);
				this.serviceGroups.add(serviceGroup);
				groupMap.put(serviceInfo.service
						.getPackageName(), serviceGroup);
			}
			serviceGroup.services.add(serviceInfo);
		}
	}

	/**
	 * Blocks the caller until the lists are rebuilt. Lists and counters are reset before the lock
	 * is taken. waitingForUi is then raised so the loader thread stops chaining label messages and
	 * releases appMap. Under the lock, every installed package except this app is bound into
	 * appMap and allApps and sorted into one list. Afterwards, message 3 restarts background label
	 * and size loading.
	 */
	public final void loadAllApps(LoadCallback listener) {
		this.listener = listener;
		this.externalApps.clear();
		this.internalApps.clear();
		this.systemApps.clear();
		this.movableInternalCount = 0;
		this.movableExternalCount = 0;
		if (debug)
			Log.w("AppLoaderAsyn", "UI等待解锁 ...............");
		this.waitingForUi = true;

		synchronized (this.appMap) {
			if (debug)
				Log.w("AppLoaderAsyn", "UI获得解锁 ...............");
			this.waitingForUi = false;
			allApps.clear();
			// get app Infos
			this.installedInfos = this.packageManager.getInstalledApplications(
					PackageManager.GET_DISABLED_COMPONENTS
							| PackageManager.GET_UNINSTALLED_PACKAGES);

			if (this.installedInfos == null) {
				// 不应该发生
				this.installedInfos = new ArrayList<ApplicationInfo>();
			}
			startTime = SystemClock.elapsedRealtime();

			for (ApplicationInfo info : this.installedInfos) {
				if (info.packageName.equals(this.context.getPackageName()))
					continue;

				InstalledAppItem item = this.appMap
						.get(info.packageName);
				if (item == null) {
					item = new InstalledAppItem(info.packageName,
							info.processName);
					appMap.put(item.getPackageName(), item);
				}
				item.bindPackage(info, packageManager);
				allApps.add(item);
				// System apps whose APK file is missing are logged and left out of every list.
				// Non-system apps on external storage go to externalApps, the rest to internalApps.
				// Movable apps add to the matching moveable count.
				if (item.isSystemApp()) {
					File file = new File(info.sourceDir);
					if (file.exists()) {
						this.systemApps.add(info);
					} else {
						Log.e("TAG", item.getLabel() + item.getPackageName());
					}
				} else if (item.isOnExternalStorage()) {
					if (item.isMovable()) {
						this.movableExternalCount++;
					}
					this.externalApps.add(info);
				} else {
					if (item.isMovable()) {
						this.movableInternalCount++;
					}
					this.internalApps.add(info);
				}

			}
			refreshBootReceiverApps();
		}
		endTime = SystemClock.elapsedRealtime();

		if (debug)
			Log.i("AppLoaderAsyn", "获取所有应用用时：" + (endTime - startTime) + "ms");
		// A message 3 that is already queued will cover the new allApps, so a second one is not
		// added.
		if (!this.loaderHandler.hasMessages(3)) {
			this.loaderHandler.sendEmptyMessage(3);
			startTime = SystemClock.elapsedRealtime();
		}
	}

	/**
	 * Matches processes the same way as getRunningProcessItems, but builds a new list on each call
	 * without memory labels or locking and leaves runningItems untouched.
	 */
	public final List<TaskItem> getProcessItems() {
		long begin;
		List<TaskItem> taskItems = new ArrayList<TaskItem>();
		begin = SystemClock.elapsedRealtime();
		List<RunningAppProcessInfo> processes = this.activityManager
				.getRunningAppProcesses();

		Map<String, Integer> map = new HashMap<String, Integer>();
		Iterator iterator = processes.iterator();
		while (iterator.hasNext()) {
			RunningAppProcessInfo info = (RunningAppProcessInfo) iterator
					.next();
			map.put(info.processName, info.pid);
		}
		Set<String> processNames = map.keySet();
		for (String string : processNames) {
			ApplicationInfo info = this.findAppInfo(string);
			if (info != null) {
				InstalledAppItem appItem = this.appMap
						.get(info.packageName);
				if (appItem != null) {
					TaskItem taskitem = new TaskItem(
							map.get(string), info.packageName);
					taskitem.setAppInfo(appItem);
					taskItems.add(taskitem);
				} else
					continue;
			}

		}
		this.endTime = SystemClock.elapsedRealtime();
		if (AppLoader.debug)
			Log.e("TAG", this.endTime - begin
					+ "ms getApplicationInfoByProcessName");
		return taskItems;
	}
}
