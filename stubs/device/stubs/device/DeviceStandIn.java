package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowEnvironment;

import dalvevo.optimize.ETOptimizeApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device stand-in, not the app's code: Robolectric's host holds no apps, processes or storage
 * until told, so the start command and the tests seed it here with what a phone would hold:
 * installed apps (on the phone, on the SD card, a system app with an APK file, movable and not)
 * with package stats, running processes and services, a foreground task, and mounted external
 * storage.
 */
public final class DeviceStandIn {
	public static final String NOTES = "com.example.notes";
	public static final String MUSIC = "com.example.music";
	public static final String WEATHER = "com.example.weather";
	public static final String SYSTEM = "com.android.systemtool";

	private DeviceStandIn() {
	}

	public static void seed(Application app) {
		File apkDir = new File(app.getCacheDir(), "device-apps");
		apkDir.mkdirs();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		// label, flags, install location (0 auto, 1 internal only), code, data, cache sizes
		install(app, pm, apkDir, NOTES, "便签", 0, 0, 3_000_000, 400_000, 2_000_000);
		install(app, pm, apkDir, MUSIC, "音乐", ApplicationInfo.FLAG_EXTERNAL_STORAGE, 0, 5_000_000, 800_000, 1_000_000);
		install(app, pm, apkDir, WEATHER, "天气", 0, 1, 1_500_000, 100_000, 512_000);
		install(app, pm, apkDir, SYSTEM, "系统工具", ApplicationInfo.FLAG_SYSTEM, 1, 900_000, 50_000, 64_000);
		stats(app.getPackageName(), 2_000_000, 100_000, 0);
		bootReceiver(pm, NOTES, NOTES + ".BootReceiver");
		bootReceiver(pm, WEATHER, WEATHER + ".BootReceiver");

		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
		String[] running = { app.getPackageName(), NOTES, MUSIC, WEATHER, SYSTEM };
		for (int i = 0; i < running.length; i++) {
			RunningAppProcessInfo info = new RunningAppProcessInfo(running[i], 1000 + i,
					new String[] { running[i] });
			info.uid = 10000 + i;
			processes.add(info);
		}
		shadowOf(am).setProcesses(processes);
		List<RunningServiceInfo> services = new ArrayList<RunningServiceInfo>();
		services.add(service(NOTES, NOTES + ".SyncService", 1001));
		services.add(service(MUSIC, MUSIC + ".PlayService", 1002));
		shadowOf(am).setServices(services);
		RunningTaskInfo task = new RunningTaskInfo();
		task.topActivity = new ComponentName(WEATHER, WEATHER + ".MainActivity");
		task.baseActivity = task.topActivity;
		task.numActivities = 1;
		List<RunningTaskInfo> tasks = new ArrayList<RunningTaskInfo>();
		tasks.add(task);
		shadowOf(am).setTasks(tasks);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sdcard = Environment.getExternalStorageDirectory();
		sdcard.mkdirs();
		ShadowStatFs.registerStats(sdcard, 4096, 1024, 1024);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 8192, 2048, 2048);
		ProviderStandIns.seed(app);
		ProcessStandIn.seed(app);
		PhoneStandIn.seed(app);
		ApkStandIns.seed(app);
		// The app loaded its lists before the apps above existed: load again, as its start does,
		// and let the loader finish, as it has on a phone by the time a screen is opened.
		final boolean[] loaded = { false };
		((ETOptimizeApplication) app).markRunningProcesses(() -> loaded[0] = true);
		for (long end = System.currentTimeMillis() + 10000; !loaded[0] && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static void install(Application app, ShadowPackageManager pm, File apkDir, String pkg,
			String label, int flags, int installLocation, long code, long data, long cache) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = 1;
		info.versionName = "1.0";
		info.installLocation = installLocation;
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = pkg;
		ai.processName = pkg;
		ai.name = label;
		ai.nonLocalizedLabel = label;
		ai.flags = flags | ApplicationInfo.FLAG_INSTALLED | ApplicationInfo.FLAG_HAS_CODE;
		ai.enabled = true;
		ReflectionHelpers.setField(ai, "installLocation", installLocation);
		File apk = new File(apkDir, pkg + ".apk");
		try {
			// Unlike a phone's APK, this file is no package, only zero bytes, one per thousand of
			// code size: 3_000_000 gives 3000 bytes for the notes app.
			Files.write(apk.toPath(), new byte[(int) (code / 1000)]);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ai.sourceDir = apk.getAbsolutePath();
		ai.publicSourceDir = ai.sourceDir;
		ai.dataDir = new File(apkDir, pkg).getAbsolutePath();
		info.applicationInfo = ai;
		pm.installPackage(info);
		stats(pkg, code, data, cache);
	}

	/** Package stats that the host hands to getPackageSizeInfo. */
	public static void stats(String pkg, long code, long data, long cache) {
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = code;
		stats.dataSize = data;
		stats.cacheSize = cache;
		Map<String, PackageStats> map = ReflectionHelpers.getStaticField(ShadowPackageManager.class,
				"packageStatsMap");
		map.put(pkg, stats);
	}

	private static void bootReceiver(ShadowPackageManager pm, String pkg, String cls) {
		ActivityInfo receiver = new ActivityInfo();
		receiver.packageName = pkg;
		receiver.name = cls;
		receiver.applicationInfo = new ApplicationInfo();
		receiver.applicationInfo.packageName = pkg;
		pm.addOrUpdateReceiver(receiver);
		pm.addIntentFilterForReceiver(new ComponentName(pkg, cls),
				new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
	}

	private static RunningServiceInfo service(String pkg, String cls, int pid) {
		RunningServiceInfo info = new RunningServiceInfo();
		info.service = new ComponentName(pkg, cls);
		info.process = pkg;
		info.pid = pid;
		info.started = true;
		return info;
	}
}
