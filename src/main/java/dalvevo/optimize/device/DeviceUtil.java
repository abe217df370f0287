/*
 * Static helpers that read and change device state: system settings values (brightness, screen
 * timeout, rotation, airplane mode), storage and memory sizes from StatFs and /proc, and intents
 * that open system screens such as app details, installer, uninstaller, battery usage and share
 * chooser. Hidden framework methods (package sizes, cache freeing, mobile data, install location,
 * Bluetooth, master sync) are reached through reflection. When a reflective toggle fails, it falls
 * back to a broadcast to the system settings widget. The toggle methods read the current state
 * with the matching is-method and write its inverse. Three static fields cache a screen size, a
 * system package manager object and a reflective method; each is filled on first successful use.
 */
package dalvevo.optimize.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dalvevo.optimize.widgets.ETDeviceAdmin;

public final class DeviceUtil {

	/**
	 * Slot positions into the array returned by getScreenSize; they are public and not final, so
	 * reassigning them changes which slots getScreenSize fills.
	 */
	public static int WIDTH_INDEX = 0;
	public static int HEIGHT_INDEX = 1;
	
	/**
	 * Filled once by the first getScreenSize call and then returned as the same array, so later
	 * orientation changes are not reflected and a caller that writes into it changes what every
	 * later caller sees.
	 */
	private static int[] screenSize = null;
	/**
	 * System package manager object obtained through ActivityThread in getInstallLocation and kept
	 * after the first success.
	 */
	private static Object packageManagerObj = null;
	/**
	 * Reflective handle for getPackageSizeInfo, looked up on the first getPackageSize call.
	 */
	private static Method packageSizeMethod = null;

	/**
	 * 获取当前屏幕亮度模式 
	 * @param contentResolver 
	 * @return 0:手动模式 1:自动模式
	 */
	public static int getScreenBrightnessMode(ContentResolver contentResolver){
		// An absent setting reads as 0.
		return Settings.System.getInt(contentResolver ,
                Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
	}

	/**
	 * Returns the total bytes of external storage, or -1 when it is not mounted.
	 */
	public static long getExternalStorageTotalSize(){
		long returnvalue = -1;
		// Any state other than mounted, including read-only, leaves the result at -1.
		boolean SDCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (SDCardExist) {
			File pathFile = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(pathFile.getPath());
			long nBlocSize = statfs.getBlockSize();
			long nTotalBlocks = statfs.getBlockCount();
			// Both factors are long, so large cards do not overflow: 4096-byte blocks times
			// 1,000,000 blocks gives 4,096,000,000 bytes.
			returnvalue = nBlocSize * nTotalBlocks;
		}
		return returnvalue;
	}
	
	/**
	 * getAvailableMemory
	 * 
	 * @return last memory available
	 */
	public static long getAvailableMemory(ActivityManager activityManager) {
		// A fresh MemoryInfo is filled by the system; availMem is in bytes.
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(info);
		return info.availMem;
	}

	/**
	 * Creates an intent that opens the app details in the Settings application.
	 * @param pkg the package name
	 * @return the intent
	 */
	public static Intent createAppDetailsIntent(String pkg) {
		Intent i = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		// API 9 and newer use the public app details action with a package: URI; older releases
		// address the InstalledAppDetails screen directly and pass the package name in an extra
		// whose key is "pkg" on API 8 and the longer key below that.
		if (apiLevel >= 9) {
			i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			i.setData(Uri.fromParts("package", pkg, null));
		} else {
			final String appPkgName = (apiLevel == 8 ? "pkg"
					: "com.android.settings.ApplicationPkgName");
			i.setAction(Intent.ACTION_VIEW);
			i.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			i.putExtra(appPkgName, pkg);
		}
		return i;
	}
	
	/**
	 * Lists receivers registered for BOOT_COMPLETED; the GET_DISABLED_COMPONENTS flag keeps
	 * disabled receivers in the list, so startup entries that were switched off still show up.
	 */
	public static List getBootReceivers(PackageManager packageManager){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_BOOT_COMPLETED);
		return packageManager.queryBroadcastReceivers(intent,
			      PackageManager.GET_DISABLED_COMPONENTS);
	}
	
	public static void restartApp(ActivityManager activityManager,String packageName){
		activityManager.restartPackage(packageName);
		
	}

	
	/**
	 * 设置屏幕亮度模式
	 * @param contentResolver
	 * @param mode 0:手动模式 1:自动模式
	 */
	public static void setScreenBrightnessMode(ContentResolver contentResolver ,int mode){
		// Observers of this setting's URI are notified after the write so listeners pick up the
		// new mode; the putInt result is not checked here.
		Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		contentResolver.notifyChange(Settings.System
		.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), null);
	}
	
	/**
	 * 查看系统运行服务
	 * @param context
	 */
	public static void openRunningServices(Context context){
		final int apiLevel = Build.VERSION.SDK_INT;
		Intent i = new Intent();
		if (apiLevel >= 9) {
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			i.setClassName("com.android.settings",
					"com.android.settings.RunningServices");
		} else {
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			i.setClassName("com.android.settings",
					"com.android.settings.RunningServices");
		}
		context.startActivity(i);
	}
	
	/**
	 * 设置屏幕超时休眠
	 * @param context
	 * @param timeout
	 */
	public static void setScreenOffTimeout(Context context, int timeout) {
        // The timeout is in milliseconds and is written without range checks.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
    }
	
	public static void installShortcut(Context context, Intent intent, String name, int iconResId) {
        // Launcher install-shortcut broadcast; "duplicate" set to false asks the launcher not to
        // add a second shortcut with the same name, and the icon is a resource of the calling
        // package.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, iconResId);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        context.sendBroadcast(shortcut);
    }
	
	/**
	 * 安装Apk
	 * @param context
	 * @param file
	 */
	public static void installApk(Context context,File file){
		// NEW_TASK lets a non-Activity context start the installer, and the package-archive MIME
		// type routes the file URI to the package installer.
		Uri uri=Uri.fromFile(file);
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri,"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	/**
	 * openAppDetails
	 * 
	 * @param context
	 * @param packageName
	 */
	public static void openAppDetails(Context context, String packageName) {
		context.startActivity(createAppDetailsIntent(packageName));
	}
	
	/**
	 * 释放存储空间
	 * @param packageManager
	 * @param freeStorageSize
	 * @param clearCacheObserver
	 */
	public static void freeStorage(PackageManager packageManager,
			long freeStorageSize, IPackageDataObserver clearCacheObserver){
		// freeStorageAndNotify asks the system to clear app caches until freeStorageSize bytes are
		// free, reporting to clearCacheObserver; the method is looked up on each call and any
		// failure is only printed, so the caller gets no signal.
		Method mFreeStorageAndNotify;
		try {
			mFreeStorageAndNotify = packageManager.getClass().getMethod(
					"freeStorageAndNotify", Long.TYPE,IPackageDataObserver.class);
			mFreeStorageAndNotify.invoke(packageManager, freeStorageSize, clearCacheObserver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean getPackageSize(Context context,
			String packageName, IPackageStatsObserver.Stub statsObserver) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// The lookup runs until it succeeds once; if it throws, the field stays null and the
			// next call tries again.
			if (packageSizeMethod == null) {
				packageSizeMethod = packageManager.getClass().getMethod("getPackageSizeInfo",
						String.class, IPackageStatsObserver.class);
			}
			// Sizes arrive later on statsObserver; returning true means only that the request was
			// issued.
			packageSizeMethod.invoke(packageManager, packageName, statsObserver);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DalvevoUtil", " get package information fialed");
			return false;
		}
		return true;
	}
	
	/**
	 * Returns true only for apps that came with the system image and were never updated: flags
	 * with both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP give false.
	 */
	public static boolean isPureSystemApp(ApplicationInfo info) {
		if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
			return false;
		}

		if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			return true;
		}
		return false;
	}
	
	public static boolean canMoveAppToSd(PackageManager packageManager,
			ApplicationInfo info) {
	
		// An app already installed on external storage returns true, so the result means the app
		// may live on the SD card, not that a move is still pending.
		if ((info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
			return true;
		}
		if (isInstallLocationAllowed(packageManager,info)) {
			return true;
		}
		return false;
	}
	
	public static boolean isMobileDataEnabled(ConnectivityManager connectivityManager){
		try {
			// Hidden getMobileDataEnabled is called by reflection; each caught failure falls
			// through to false, so false also covers "could not be read".
			return (Boolean) connectivityManager
					.getClass().getMethod("getMobileDataEnabled")
					.invoke(connectivityManager);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取屏幕亮度
	 * @param contentResolver
	 * @return- 返回一个在0~255之间的int
	 */
	public static int getScreenBrightness(ContentResolver contentResolver){		
		// 获取亮度出错时，返回默认值50
		return Settings.System.getInt(contentResolver ,
                Settings.System.SCREEN_BRIGHTNESS, 50);
	}
	/**
	 * Returns bytes usable by apps on external storage, or -1 when it is not mounted;
	 * getAvailableBlocks excludes blocks reserved for the system.
	 */
	public static long getExternalStorageAvailableSize(){
		long returnvalue = -1;
		boolean SDCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		if (SDCardExist) {
			File pathFile = Environment.getExternalStorageDirectory();
			StatFs statfs = new StatFs(pathFile.getPath());
			long nBlocSize = statfs.getBlockSize();
			long nAvailaBlock = statfs.getAvailableBlocks();
			returnvalue = nBlocSize * nAvailaBlock;
		}
		return returnvalue;
	}
	
	/**
	 * 查询Android电池信息
	 * @param context
	 */
	public static void openPowerUsage(Context context){
		// An explicit Settings component is named, so on builds where that class is absent
		// startActivity throws ActivityNotFoundException.
		Intent usage = new Intent(Intent.ACTION_VIEW);
		usage.setClassName("com.android.settings",
				"com.android.settings.fuelgauge.PowerUsageSummary");
		// from the widget, a receiver's context has no task of its own
		if (!(context instanceof Activity)) {
			usage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	    context.startActivity(usage);
	}
	
	/**
	 * 通过系统设置小部件切换指定编号的开关
	 * @param context
	 * @param index
	 */
    private static void sendWidgetIntent(Context context, int index) {
    	// Targets the system settings widget provider; the "custom:" URI carries the index that
    	// selects which switch it flips, and the index values come from the toggle methods'
    	// fallbacks.
    	Intent i = new Intent();
		i.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
	    i.addCategory(Intent.CATEGORY_ALTERNATIVE);
	    i.setData(Uri.parse("custom:" + index));
	    try {
	        // Request code 0 and no flags; a cancelled PendingIntent is only logged.
	        PendingIntent.getBroadcast(context, 0, i, 0).send();
	    } catch (PendingIntent.CanceledException e) {
	    	e.printStackTrace();
		}
    }
	/**
	 * uninstallApk
	 * @param context
	 * @param packageName
	 */
	public static void uninstallApp(Context context,String packageName){
		// ACTION_DELETE with a package: URI opens the system uninstall confirmation, so removal
		// still waits for the user.
		Intent uninstall = new Intent(Intent.ACTION_DELETE);
		uninstall.setData(Uri.parse("package:" + packageName));
	    context.startActivity(uninstall);
	}
	
	/**
	 * 设置屏幕亮度
	 * @param contentResolver
	 * @param value value值需要在0~255之间
	 * @return 是否设置成功
	 */
	public static boolean setScreenBrightness(ContentResolver contentResolver ,int value){
		// Observers are notified only when the write succeeded; the value is written as given,
		// with no clamping to 0–255.
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		boolean result = Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, value);
		if (result) {
			contentResolver.notifyChange(uri, null);
		}
		return result;
	}
	
	/**
	 * Decides whether an app may be placed on external storage from its manifest installLocation,
	 * read by reflection, together with its flags.
	 */
	public static boolean isInstallLocationAllowed(PackageManager packageManager,ApplicationInfo info) {
		
		int installLocation;
		try {
			if (Build.VERSION.SDK_INT >= 9) {
				Field field = info.getClass().getField("installLocation");
				field.setAccessible(true);
				installLocation = ((Integer) field.get(info)).intValue();
			} else {
				// Older ApplicationInfo has no installLocation field, so read
				// it from the PackageInfo instead.
				PackageInfo packageInfo = packageManager.getPackageInfo(info.packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				Field field = packageInfo.getClass().getField("installLocation");
				field.setAccessible(true);
				installLocation = ((Integer) field.get(packageInfo))
						.intValue();
			}

			// Local copies of the manifest install location values compared below.
			final int INSTALL_LOCATION_PREFER_EXTERNAL = 2;
			final int INSTALL_LOCATION_AUTO = 0;
			final int INSTALL_LOCATION_UNSPECIFIED = -1;

			// Forward-locked apps (0x100000) and system apps stay on internal memory.
			if ((info.flags & 0x100000) != 0 || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				return false;
			}
			// Worked cases: AUTO (0) or PREFER_EXTERNAL (2) give true; UNSPECIFIED (-1) gives true
			// only when the system preference from getInstallLocation is 2, and since that returns
			// 0 on failure an unspecified app is then not movable; any other value, such as 1,
			// gives false.
			return (installLocation == INSTALL_LOCATION_PREFER_EXTERNAL
					|| installLocation == INSTALL_LOCATION_AUTO || (installLocation == INSTALL_LOCATION_UNSPECIFIED && getInstallLocation() == INSTALL_LOCATION_PREFER_EXTERNAL));
		} catch (Exception e) {
			// The app is treated as not movable when the location cannot be read
			return false;
		}
	}
	
	/**
	 * Bytes available to apps on the internal data partition, using the same block arithmetic as
	 * the external methods but with no mount check.
	 */
	public static long getDataAvailableSize(){
		File pathFile = Environment.getDataDirectory();
		StatFs statfs = new StatFs(pathFile.getPath());
		long nBlocSize = statfs.getBlockSize();
		long nAvailaBlock = statfs.getAvailableBlocks();
		return nBlocSize * nAvailaBlock;
	}
	
	/**
	 * 通过一个包名打开应用
	 * @param context
	 * @param packageName- 应用的包名，是一个String
	 * @return如果当前要打开的应用存在表返回true，否则返回false
	 */
	public static boolean launchApp(Context context , String packageName){
		boolean exist = false;
		// Null when the package is not installed or has no launcher activity, which makes the
		// method return false without starting anything.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if(intent != null){
			context.startActivity(intent);
			exist = true;
		}
		return exist;
	}

	public static int[] getScreenSize(Context context) {
		// Only the first call measures the display; later calls ignore their context and return
		// the cached array.
		if (screenSize == null) {
			screenSize = new int[2];
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			screenSize[WIDTH_INDEX] = metrics.widthPixels;
			screenSize[HEIGHT_INDEX] = metrics.heightPixels;
		}
		return screenSize;
	}
	
	/**
	 * Total bytes of the internal data partition.
	 */
	public static long getDataTotalSize(){
		File pathFile = Environment.getDataDirectory();
		StatFs statfs = new StatFs(pathFile.getPath());
		long nBlocSize = statfs.getBlockSize();
		long nTotalBlocks = statfs.getBlockCount();
		return nBlocSize * nTotalBlocks;
	}
	
	/**
	 * getTotalMemoryText
	 * 
	 * @param context
	 * @return a string type
	 */
	public static String getTotalMemoryText(Context context) {
		// Formats the byte count from getTotalMemory into a localized size string; a failed read
		// gives 0, which formats as a zero size.
		long total = getTotalMemory();
		return Formatter.formatFileSize(context, total);
	}
	
	public static void shareText(Context context, String text) {
		// Plain-text share with a fixed subject; wrapping it in createChooser shows the app picker
		// on every call instead of reusing a default.
		Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "请选择分享工具"));
	}
	
	/**
	 * @return the total memory on the system, in bytes
	 */
	public static long getTotalMemory() {
		// Reads only the first line of /proc/meminfo, which is expected to be the MemTotal entry
		// in kB.
		FileReader fstream = null;
		BufferedReader in = null;
		long nativeTotal = 0;
		
		String load = "";
		try {
			fstream = new FileReader("/proc/meminfo");
			in = new BufferedReader(fstream, 8192);
			load = in.readLine();
			String[] array = load.split("\\s+");
			for (String string : array) {
				Log.i(load, string + "\t");
			}
			// Example: "MemTotal:  2048000 kB" splits on whitespace into ["MemTotal:", "2048000",
			// "kB"], and 2048000 * 1024L gives 2,097,152,000 bytes; the long literal keeps the
			// product from overflowing int.
			nativeTotal = Integer.valueOf(array[1]).intValue() * 1024L;
			
			in.close();
		} catch (IOException e) {

		}
		// Only IOException is caught, giving 0; a missing line or a non-numeric field throws out
		// of the method.
		return nativeTotal;
	}
	
	/**
	 * toggleWifi
	 * 
	 * @param context
	 */
	public static void toggleWifi(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Flips Wi-Fi based on the state read just before.
		wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
	}
	
	/**
	 * Opens the /proc/version file and strips out some needed info
	 * 
	 * @return a string containing a few lines of data
	 */
	public static String getKernelVersion() {
		String procVersionStr = "";

		try {
			// Group 1 is the third word (the kernel release), group 2 the builder token inside the
			// first parentheses (user, optionally with @ and a host part up to a dot), group 3 the
			// token after the compiler parentheses, and group 4 everything after an optional
			// PREEMPT.
			String PROC_VERSION_REGEX = "\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\((?:[^(]*\\([^)]*\\))?[^)]*\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)";
			// Only the first line is read; the reader is closed in the finally block even if
			// readLine throws.
			BufferedReader reader = new BufferedReader(new FileReader("/proc/version"), 256);
			try {
				procVersionStr = reader.readLine();
			} finally {
				reader.close();
			}

			Pattern p = Pattern.compile(PROC_VERSION_REGEX);
			Matcher m = p.matcher(procVersionStr);

			// No match, too few groups and an IO error all yield the same "Unavailable" text.
			if (!m.matches()) {
				Log.e("DalvevoUtil", "Regex did not match on /proc/version: " + procVersionStr);
				return "Unavailable";
			} else if (m.groupCount() < 4) {
				Log.e("DalvevoUtil", "Regex match on /proc/version only returned " + m.groupCount() + " groups");
				return "Unavailable";
			} else {
				// Result has three lines: release, then builder and build token separated by a
				// space, then the remainder.
				return (new StringBuilder(m.group(1)).append("\n").append(
						m.group(2)).append(" ").append(m.group(3)).append("\n")
						.append(m.group(4))).toString();
			}
		} catch (IOException e) {
			Log.e("DalvevoUtil", "IO Exception when getting kernel version for Device Info screen",
					e);

			return "Unavailable";
		}
	}
	
	/**
	 * toggleBluetooth
	 * 
	 * @param context
	 */
	public static void toggleBluetooth(Context context) {
		try {
			// BluetoothAdapter is reached by reflection; getDefaultAdapter is static, so the class
			// passed as receiver is ignored.
			Class cl = Class.forName("android.bluetooth.BluetoothAdapter");
			Method method = cl.getMethod("getDefaultAdapter");
			Object object = method.invoke(cl);
			// The current state comes from Settings.Secure rather than from the adapter; any
			// failure here, including a null adapter on devices without Bluetooth, falls to the
			// widget broadcast.
			if (isBluetoothEnabled(context)) {
				object.getClass().getMethod("disable").invoke(object);
			} else {
				object.getClass().getMethod("enable").invoke(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 反射失败时，通过设置小部件切换
			sendWidgetIntent(context, 4);
		}
	}
	
	/**
	 * Gets the base band version
	 * 
	 * @return a string with the baseband version, or "未知" if it could not be found
	 */
	public static String getBasebandVersion() {
		String basebandVersion = "未知";
		try {
			// Reads the baseband system property through the hidden SystemProperties class; the
			// same fallback text is returned whether the property is missing or reflection fails.
			Class c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", new Class[] { String.class,
					String.class });
			basebandVersion = (String) get.invoke(c,
					new Object[] { "gsm.version.baseband", "未知" });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return basebandVersion;
	}
	
	/**
	 * toggleGps
	 * 
	 * @param context
	 */
	public static void toggleGps(Context context){
		// API 9 and newer delegate to ConnectionToggle; older releases use the settings widget
		// broadcast.
		if (Build.VERSION.SDK_INT >= 9) {
			ConnectionToggle.toggleGps(context);	
		} else {
			sendWidgetIntent(context, 3);
		}
	}
	
	/**
	 * Uses reflection to get the system's preferred install location.
	 * 
	 * @return the install location, or 0 if it could not be read
	 */
	private static int getInstallLocation() {
		// Returns the system-wide preferred install location, or 0 if any reflective step fails.
		int returnValue = 0;
		try {
			if (packageManagerObj == null) {
				Class activityThread = Class.forName("android.app.ActivityThread");
				Method method = activityThread.getMethod("getPackageManager");
				packageManagerObj = method.invoke(activityThread);
			}

			// The package manager object is cached, but this method handle is looked up again on
			// every call.
			Method getInstallLocationMethod = packageManagerObj.getClass().getMethod(
					"getInstallLocation");
			returnValue = (Integer) getInstallLocationMethod.invoke(packageManagerObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * toggleMasterSync
	 * 
	 * @param context
	 */
	public static void toggleMasterSync(Context context) {
		// Writes the inverse of the current master sync state through the static ContentResolver
		// method; the class passed as receiver is ignored for a static call, and failure falls
		// back to the widget broadcast.
		try {
			Class cl = Class.forName("android.content.ContentResolver");
			Method method = cl.getMethod("setMasterSyncAutomatically", boolean.class);
			method.invoke(cl, !isMasterSyncEnabled(context));
		} catch (Exception e) {
			e.printStackTrace();
			sendWidgetIntent(context, 2);
		}
	}
	
	/**
	 * 
	 * @param context
	 * @return true if bluetooth is enabled, otherwise return false
	 */
	public static boolean isBluetoothEnabled(Context context) {
		// A missing BLUETOOTH_ON setting leaves value at 0, which reports Bluetooth as off.
		boolean state = false;
		int value = 0;
		try {
			value = Settings.Secure.getInt(context.getContentResolver(),
					Settings.Secure.BLUETOOTH_ON);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		if (value == 1) {
			state = true;
		} else {
			state = false;
		}
		return state;
	}
	
	/**
	 * isMasterSyncEnabled
	 * 
	 * @param context
	 * @return true if master sync is enabled
	 */
	public static boolean isMasterSyncEnabled(Context context) {
		// On API 4 and below the background data setting stands in for master sync.
		if (Build.VERSION.SDK_INT <= 4) {
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return connManager.getBackgroundDataSetting();
		}
		boolean enabled = false;
		try {
			Class cl = Class.forName("android.content.ContentResolver");
			Method method = cl.getMethod("getMasterSyncAutomatically");
			// A reflection failure leaves the result false.
			enabled = (Boolean) method.invoke(cl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return enabled;
	}
	
	public static boolean isWifiEnabled(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	
	/**
	 * 判断gps是否开启
	 * @param context
	 * @return boolean
	 */
	public static boolean isGpsEnabled(Context context) {
		// LOCATION_PROVIDERS_ALLOWED holds a comma-separated provider list; a plain substring
		// check for "gps" decides, and a null setting means off.
		String str = Settings.Secure.getString(context.getContentResolver(), 
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		Log.v("GPS", String.valueOf(str));
		if (str != null) {
			return str.contains("gps");
		}
		return false;
	}
	
	/**
	 * isAutoRotationEnabled
	 * 
	 * @param context
	 * @return true if the screen auto rotation is on
	 */
	public static boolean isAutoRotationEnabled(Context context) {
		// Only the value 1 counts as on; an absent setting reads as 0.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}
	
	/**
	 * toggleAutoRotation
	 * 
	 * @param context
	 */
	public static void toggleAutoRotation(Context context) {
		boolean enable = !isAutoRotationEnabled(context);
		Settings.System.putInt(context.getContentResolver(),
		Settings.System.ACCELEROMETER_ROTATION, (enable ? 1 : 0));
	}
	
	/**
	 * 获得屏幕休眠等待时间
	 * @param context
	 * @return 等待时间
	 */
	public static int getScreenOffTimeout(Context context) {
		// Returns 0 when the setting is absent.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 0);
	}
	
	/**
	 * isAirplaneModeOn
	 * 
	 * @param context
	 * @return true if airplane mode is on
	 */
	public static boolean isAirplaneModeOn(Context context) {
		// Read from Settings.System; only the value 1 counts as on.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}
	
	/**
	 * toggleAirplaneMode
	 * 
	 * @param context
	 */
	public static void toggleAirplaneMode(Context context) {
		boolean enable = !isAirplaneModeOn(context);
		// The new value is written before the broadcast so receivers that re-read the setting see
		// it.
		Settings.System.putInt(context.getContentResolver(),
		Settings.System.AIRPLANE_MODE_ON, (enable ? 1 : 0));
		// 向广播接收器发送一个广播
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		// The "state" extra carries the new mode so receivers need not query the setting.
		intent.putExtra("state", enable);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 一键锁屏
	 * @param context
	 */
	public static void lockScreen(Context context){
		// API 8 and newer use DevicePolicyManager; the SDK string is parsed as an integer.
		if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
			DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
			ComponentName name = new ComponentName(context, ETDeviceAdmin.class);
			// lockNow works only while ETDeviceAdmin is an active admin; otherwise the user is
			// sent to the activation screen and this call does not lock, so a later call after
			// activation does.
			if (mDPM.isAdminActive(name)) {
				mDPM.lockNow();
			} else {
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, name);
				intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,"One key lock screen need to active");
				context.startActivity(intent);
			}
		}else{
			Toast.makeText(context, "该功能仅2.2及其以上用户才可使用", Toast.LENGTH_SHORT).show();
		}
	}
	
}
