/*
 * Drives the one-key optimisation from the main screen's button through OneKeyActivity to its
 * result cards. Master sync is switched on and NOTES is protected before launch, and
 * ProcessStandIn.seed fills the running processes. The test then polls until the result container
 * is attached to a parent, which marks the run as finished. It checks each effect in turn: the
 * power settings changed, MUSIC ended while NOTES and WEATHER still run, NOTES' cache zeroed in
 * Robolectric's package stats, and the result cards with ids 1 to 4 each opening their screen.
 */
package dalvevo.optimize.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;
import dalvevo.optimize.batterymgr.BatteryActivity;
import dalvevo.optimize.clear.ClearActivity;
import dalvevo.optimize.main.ETOptimizeActivity;
import dalvevo.optimize.movemgr.MoveMgr;
import dalvevo.optimize.task.TaskActivity;
import stubs.device.DeviceStandIn;
import stubs.device.ProcessStandIn;
import stubs.device.StartApp;

@RunWith(RobolectricTestRunner.class)
public class OneKeyTest {

	@Test
	public void oneKeySavesPowerEndsUnprotectedProcessesCleansCacheAndShowsResults() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Sync starts on, so turning it off during the run can be observed.
		ContentResolver.setMasterSyncAutomatically(true);
		// protected before the start, which reads the protect list
		ETOptimizeApplication.getInstance().database.addProcess(DeviceStandIn.NOTES);
		ETOptimizeActivity main = StartApp.launch();
		ProcessStandIn.seed(app);
		main.findViewById(R.id.btn_onekey).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		OneKeyActivity a = Robolectric.buildActivity(OneKeyActivity.class, next).setup().get();
		// Up to 1000 rounds of idling plus 10 ms sleeps; the loop does not assert, so a run that
		// never finishes fails on the log assertion that follows.
		for (int i = 0; i < 1000 && a.resultContainer.getParent() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(a.logView.getText().toString().contains("更多省电设置请进入电池管理"));

		// power save
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		// The run sets the screen-off timeout to 30000 ms, that is 30 seconds.
		assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));

		// processes: the protected app and the foreground app are spared
		List<String> running = new ArrayList<String>();
		for (RunningAppProcessInfo p : ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses()) {
			running.add(p.processName);
		}
		assertTrue(running.toString(), running.contains(DeviceStandIn.NOTES));
		assertTrue(running.contains(DeviceStandIn.WEATHER));
		assertFalse(running.contains(DeviceStandIn.MUSIC));

		// cache clean
		Map<String, PackageStats> stats = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
		assertEquals(0, stats.get(DeviceStandIn.NOTES).cacheSize);

		// cards: power, processes, cache, move; each opens its screen
		assertEquals(5, a.resultContainer.getChildCount());
		// Card 2 reports 2 ended processes and frees twice PROCESS_MEMORY, formatted as the
		// activity formats it.
		assertTrue(((TextView) a.findViewById(2).findViewById(R.id.text1)).getText().toString()
				.endsWith("2个进程已结束，共释放" + Formatter.formatFileSize(app, 2 * ProcessStandIn.PROCESS_MEMORY) + "内存！"));
		String cleaned = ((TextView) a.findViewById(3).findViewById(R.id.text1)).getText().toString();
		// The cache card must report a nonzero amount, which rules out a total formatted from zero
		// bytes.
		assertTrue(cleaned, cleaned.contains("程序缓存已清除！") && !cleaned.contains("共清除0 B"));
		Class<?>[] screens = { BatteryActivity.class, TaskActivity.class, ClearActivity.class, MoveMgr.class };
		// View ids 1 to 4 map to screens[id - 1].
		for (int id = 1; id <= 4; id++) {
			a.findViewById(id).performClick();
			assertEquals(screens[id - 1].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
