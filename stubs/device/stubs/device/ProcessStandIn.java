package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Device stand-in, not the app's code: the phone's ActivityManager ending processes. Robolectric's
 * own only remembers the last package passed to killBackgroundProcesses (which restartPackage
 * calls); here a kill also ends every running process of that package, so it leaves
 * getRunningAppProcesses, and gives each ended process's memory back to the free memory that
 * getMemoryInfo reports. robolectric.properties turns it on; DeviceStandIn.seed calls seed(app).
 */
@Implements(ActivityManager.class)
public class ProcessStandIn extends ShadowActivityManager {
	/** Resident memory of one process of the stand-in apps. */
	public static final long PROCESS_MEMORY = 24L << 20;

	/** A phone with 1 GB, 300 MB of it free. */
	public static void seed(Application app) {
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = 1024L << 20;
		info.availMem = 300L << 20;
		info.threshold = 64L << 20;
		shadowOf(am).setMemoryInfo(info);
	}

	@Implementation
	@Override
	protected void killBackgroundProcesses(String packageName) {
		super.killBackgroundProcesses(packageName);
		List<RunningAppProcessInfo> processes = getRunningAppProcesses();
		if (processes == null) {
			return;
		}
		int before = processes.size();
		processes.removeIf(p -> p.pkgList != null && Arrays.asList(p.pkgList).contains(packageName));
		int ended = before - processes.size();
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		getMemoryInfo(info);
		info.availMem = Math.min(info.totalMem, info.availMem + ended * PROCESS_MEMORY);
		setMemoryInfo(info);
	}
}
