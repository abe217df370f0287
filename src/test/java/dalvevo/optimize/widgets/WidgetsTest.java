/*
 * Robolectric tests host the switch widget and the task-killer widget through a WidgetHostStandIn
 * shadow, click their views, and check the resulting system settings, icons, toasts and alarms.
 * They also cover the brightness, screen-timeout and lock-screen activities that the switch widget
 * opens. Icons are compared by the drawable resource they were created from. Each widget is
 * created, then the looper is drained so its first update applies before any assertion.
 */
package dalvevo.optimize.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.device.DeviceStandIn.MUSIC;
import static stubs.device.DeviceStandIn.NOTES;
import static stubs.device.DeviceStandIn.WEATHER;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;
import dalvevo.optimize.device.DeviceUtil;
import stubs.device.DeviceStandIn;
import stubs.device.ProcessStandIn;
import stubs.device.WidgetHostStandIn;

/** The two home-screen widgets as the launcher hosts them, and the screens the switch widget opens. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private ETOptimizeApplication app;
	private WidgetHostStandIn host;

	@Before
	public void setUp() {
		app = (ETOptimizeApplication) RuntimeEnvironment.getApplication();
		DeviceStandIn.seed(app);
		ProcessStandIn.seed(app);
		// AppWidgetManager's shadow is cast to WidgetHostStandIn, which creates widget instances
		// and inflates views that can be clicked.
		host = (WidgetHostStandIn) shadowOf(AppWidgetManager.getInstance(app));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int icon(View widget, int id) {
		// This checks which drawable resource was set, not its pixels.
		return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void click(View widget, int id) {
		widget.findViewById(id).performClick();
		idle();
	}

	@Test
	public void switchWidgetFlipsTogglesAndShowsTheirState() {
		View w = host.getViewFor(host.createWidget(SwithWidget.class, R.layout.logo_switchwidget));
		idle();
		// Seeded starting state: wifi on, rotation off, ring icon led_0.
		assertEquals(R.drawable.on, icon(w, R.id.wifi_btn));
		assertEquals(R.drawable.rotate_off, icon(w, R.id.rotate_btn));
		assertEquals(R.drawable.led_0, icon(w, R.id.ring_btn));

		// wifi: the toggle switches the radio, the system's broadcast turns the icon
		click(w, R.id.wifi_btn);
		// The radio turns off at once, but the icon only changes when the system's state broadcast
		// arrives.
		assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		idle();
		assertEquals(R.drawable.off, icon(w, R.id.wifi_btn));
		assertEquals("WIFI已关闭", ShadowToast.getTextOfLatestToast());

		click(w, R.id.rotate_btn);
		assertEquals(R.drawable.rotate_on, icon(w, R.id.rotate_btn));
		click(w, R.id.airplane_btn);
		assertEquals(R.drawable.airplane_on, icon(w, R.id.airplane_btn));
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0));

		// ring: ring only → vibrate → silent → ring and vibrate
		int[] icons = { R.drawable.vibrate, R.drawable.led_off, R.drawable.led_9 };
		String[] toasts = { "振动模式", "静音模式", "振铃模式" };
		for (int i = 0; i < icons.length; i++) {
			click(w, R.id.ring_btn);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertEquals(icons[i], icon(w, R.id.ring_btn));
		}

		click(w, R.id.sync_btn);
		// The sync toggle leaves master sync enabled.
		assertTrue(DeviceUtil.isMasterSyncEnabled(app));
		click(w, R.id.screen_time_btn);
		assertEquals(SetScreenTimeOut.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		click(w, R.id.battery_btn);
		assertEquals("com.android.settings.fuelgauge.PowerUsageSummary", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void taskKillerShowsMemoryAndKillsAllButProtected() {
		// NOTES is marked protected in the database before the widget exists.
		app.database.addProcess(NOTES);
		// free memory just under 30% of the phone's, so what the kill frees shows as a whole percent
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = DeviceUtil.getTotalMemory();
		info.availMem = info.totalMem * 30 / 100 - 1;
		shadowOf(am).setMemoryInfo(info);

		View w = host.getViewFor(host.createWidget(TaskKillerWidget.class, R.layout.taskkillerwidget));
		idle();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm tick = alarms.peekNextScheduledAlarm();
		// The refresh alarm repeats every 30 s, and firing it updates the text.
		assertEquals(30 * 1000, tick.interval);
		alarms.fireAlarm(tick);
		idle();
		// With free memory one byte below 30%, the text shows the used share as a whole percent,
		// 71.
		assertEquals("71%", ((TextView) w.findViewById(R.id.widget_text)).getText().toString());
		assertTrue(((ImageView) w.findViewById(R.id.widget_image)).getDrawable() != null);

		// The center button kills every listed package except the protected NOTES.
		click(w, R.id.widget_center);
		List<String> running = new ArrayList<String>();
		for (RunningAppProcessInfo p : am.getRunningAppProcesses()) {
			running.add(p.pkgList[0]);
		}
		assertTrue(running.contains(NOTES));
		assertFalse(running.contains(MUSIC) || running.contains(WEATHER));
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("ET优化大师本次清理共释放内存"));
		// The toast must report a nonzero amount freed.
		assertFalse(toast, toast.endsWith(Formatter.formatFileSize(app, 0)));

		// the last widget removed: the system disables the provider and the tick stops
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, TaskKillerWidget.class));
		idle();
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void brightnessDialogSetsScreenBrightness() {
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		Activity a = Robolectric.buildActivity(SetBrightnessActivity.class).setup().get();
		SeekBar seek = (SeekBar) a.findViewById(R.id.brightness_seek);
		CheckBox auto = (CheckBox) a.findViewById(R.id.auto_brightness);
		assertTrue(auto.isChecked());
		assertFalse(seek.isEnabled());
		// Brightness 100 shows as progress 90, and progress 140 writes 150, so progress runs 10
		// below brightness. The slider is disabled while auto mode (1) is on.
		assertEquals(90, seek.getProgress());

		auto.performClick();
		assertTrue(seek.isEnabled());
		// Unticking auto writes manual mode 0 and enables the slider.
		assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		seek.setProgress(140);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		assertEquals(150, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(150 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);
		// 150/255 is about 58.8%, shown as 58%.
		assertEquals("当前亮度为：58%", ((TextView) a.findViewById(R.id.brightness_percent)).getText().toString());
	}

	@Test
	public void screenTimeoutChooserShowsAndSetsTimeout() {
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		Activity a = Robolectric.buildActivity(SetScreenTimeOut.class).setup().get();
		// A stored timeout of 60000 ms checks r3, and choosing r6 writes 600000 ms and closes the
		// chooser.
		assertTrue(((RadioButton) a.findViewById(R.id.r3)).isChecked());
		a.findViewById(R.id.r6).performClick();
		assertEquals(600000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
		assertTrue(a.isFinishing());
	}

	@Test
	public void lockScreenAsksForAdminThenLocks() {
		Activity a = Robolectric.buildActivity(StartLockScreenActivity.class).setup().get();
		// Without an active admin, the activity asks to add one and finishes without locking.
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(a.isFinishing());

		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, ETDeviceAdmin.class));
		Robolectric.buildActivity(StartLockScreenActivity.class).setup();
		// Once ETDeviceAdmin is active, a second launch locks the keyguard.
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
	}
}
