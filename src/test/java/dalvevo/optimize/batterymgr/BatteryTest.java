/*
 * Tests the battery screen: its battery details, the quick toggles for radios, sync, rotation and
 * ring mode, the settings screens they open, the charging states, the shortcut request and the
 * swipeable tips. The helpers send battery broadcasts and run the main looper, because the screen
 * updates its views from broadcasts and from a refresh that runs once a second. Icons are checked
 * by the resource id each drawable was created from.
 */
package dalvevo.optimize.batterymgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dalvevo.optimize.R;
import dalvevo.optimize.main.ETOptimizeActivity;
import dalvevo.optimize.widgets.SetBrightnessActivity;
import stubs.device.DeviceStandIn;
import stubs.device.PhoneStandIn;
import stubs.device.StartApp;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
	private Application app;

	@Before
	public void seed() {
		app = RuntimeEnvironment.getApplication();
		DeviceStandIn.seed(app);
		PhoneStandIn.seed(app);
	}

	private static int res(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The action or the class the screen last asked the system to open. */
	private static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		// Intents that name a class are identified by that class, the rest by their action.
		return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
	}

	private void battery(int status, int plugged) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_STATUS, status);
		intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		// Every simulated broadcast reports level 50; only status and plugged vary.
		intent.putExtra(BatteryManager.EXTRA_LEVEL, 50);
		// A sticky broadcast reaches the screen's receiver and also stays available to later
		// registrations.
		app.sendStickyBroadcast(intent);
		idle();
	}

	private BatteryActivity open() {
		BatteryActivity a = Robolectric.buildActivity(BatteryActivity.class).setup().visible().get();
		idle();
		return a;
	}

	@Test
	public void mainScreenOpensBatteryScreenWithDetailsAndToggles() throws Exception {
		ETOptimizeActivity main = StartApp.launch();
		GridView grid = (GridView) main.findViewById(R.id.grid_tools);
		// The first cell of the main screen's tool grid opens the battery screen.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		BatteryActivity a = Robolectric.buildActivity(BatteryActivity.class, next).setup().get();
		idle();
		assertEquals("长按快速开关可进入系统相关设置", ShadowToast.getTextOfLatestToast());
		assertEquals("80%", text(a, R.id.batteryLevel));
		assertEquals("健康情况:良好", text(a, R.id.batteryVoltage));
		// The seeded 28.0℃ is 82.4℉, which the screen shows as 82.
		assertEquals("电池温度:82℉/28.0℃", text(a, R.id.batteryHealth));
		assertEquals("电压:4.1V", text(a, R.id.batteryTemperature));
		assertEquals("预计可用时间:48小时0分", text(a, R.id.batteryTechnology));
		assertTrue(text(a, R.id.batteryUptime).startsWith("已开机时间:"));
		assertEquals(View.GONE, a.textStatus.getVisibility());
		assertEquals(R.drawable.battery_discharge, res(a.imageBatteryTip.getBackground()));

		// wifi: the toggle switches the radio, the system's broadcast turns the icon
		assertEquals(R.drawable.wifi, res(a.imageWifi.getDrawable()));
		a.imageWifi.performClick();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		assertFalse(wifi.isWifiEnabled());
		a.imageBluetooth.performClick();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
		idle();
		assertEquals(R.drawable.wifi_off, res(a.imageWifi.getDrawable()));
		assertEquals(R.drawable.bluetooth, res(a.imageBluetooth.getDrawable()));
		a.imageBluetooth.performClick();
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

		a.imageAirplane.performClick();
		idle();
		// The airplane icon changes after idling, without any broadcast from the test.
		assertEquals(R.drawable.airplane_mode, res(a.imageAirplane.getDrawable()));

		a.syncCheckBox.performClick();
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		// The checkbox stays checked after the sync status broadcast makes the screen re-read the
		// master sync setting.
		app.sendBroadcast(new Intent("com.android.sync.SYNC_CONN_STATUS_CHANGED"));
		idle();
		assertTrue(a.syncCheckBox.isChecked());

		// rotation and mobile data show in the once-a-second refresh
		ImageView rotation = (ImageView) a.findViewById(R.id.imageMobileDataState);
		View data = a.findViewById(R.id.buttonMobileData);
		assertEquals(R.drawable.batteryapp_off, res(data.getBackground()));
		rotation.performClick();
		assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
		// Rotation and mobile data are read by the refresh that runs once a second, so one second
		// of looper time updates both icons.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(R.drawable.rotation, res(rotation.getDrawable()));
		assertEquals(R.drawable.batteryapp, res(data.getBackground()));

		// ring mode: ring -> vibrate -> silent -> ring and vibrate -> ring
		ImageView ring = (ImageView) a.findViewById(R.id.imageRingMode);
		String[] labels = { "铃音", "震动", "静音", "震铃", "铃音" };
		int[] icons = { R.drawable.ring, R.drawable.vibrate, R.drawable.mute, R.drawable.vibrateandring, R.drawable.ring };
		// Each round checks the current label and icon and then clicks once, so four clicks bring
		// the mode back to ring.
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], text(a, R.id.ringMode));
			assertEquals(icons[i], res(ring.getDrawable()));
			ring.performClick();
		}

		a.imageGps.performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(a));
		// A long click on the GPS toggle opens the same location settings as a plain click.
		a.imageGps.performLongClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(a));
		a.findViewById(R.id.buttonMobileData).performLongClick();
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, started(a));
		a.imageWifi.performLongClick();
		assertEquals("com.android.settings.WirelessSettings", started(a));
		a.findViewById(R.id.buttonBrightness).performClick();
		assertEquals(SetBrightnessActivity.class.getName(), started(a));
		a.imageBatteryTip.performClick();
		assertEquals("com.android.settings.fuelgauge.PowerUsageSummary", started(a));
		a.findViewById(R.id.accelerateLayout).performClick();
		assertEquals("com.android.settings.fuelgauge.PowerUsageSummary", started(a));
	}

	@Test
	public void chargingShowsChargingThenFullThenDischarging() {
		BatteryActivity a = open();
		// Charging on AC shows the status text and the charging icon.
		battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals(View.VISIBLE, a.textStatus.getVisibility());
		assertEquals("正在充电", a.textStatus.getText().toString());
		assertEquals(R.drawable.battery_charge, res(a.imageBatteryTip.getBackground()));
		battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB);
		assertEquals("已充满", a.textStatus.getText().toString());
		// Discharging hides the status text again and restores the discharge icon.
		battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertEquals(View.GONE, a.textStatus.getVisibility());
		assertEquals(R.drawable.battery_discharge, res(a.imageBatteryTip.getBackground()));
	}

	@Test
	public void createShortcutInstallsBatteryShortcutAndFinishes() {
		Activity a = Robolectric.buildActivity(BatteryActivity.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();
		// The install request is the first broadcast the app sends here.
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.getAction());
		assertEquals("电量管理", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(BatteryActivity.class.getName(), target.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void tipsSwipeThroughSevenPagesWithDots() {
		BatteryActivity battery = open();
		battery.findViewById(R.id.recipeButton).performClick();
		Intent next = shadowOf(battery).getNextStartedActivity();
		RecipeActivity a = Robolectric.buildActivity(RecipeActivity.class, next).setup().visible().get();
		ScrollLayout pages = (ScrollLayout) a.findViewById(R.id.scrollLayout);
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.recipeIndicatorLayout);
		// Seven pages and seven dots, one dot for each page.
		assertEquals(7, pages.getChildCount());
		assertEquals(7, dots.getChildCount());
		assertEquals(a.getString(R.string.battery_tip7_title),
				((TextView) ((LinearLayout) pages.getChildAt(6)).getChildAt(0)).getText().toString());
		assertEquals(R.drawable.map, res(((ImageView) dots.getChildAt(0)).getDrawable()));

		// a quick swipe to the left shows the next page
		long t = SystemClock.uptimeMillis();
		float y = pages.getHeight() / 2f;
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y, 0));
		assertEquals(R.drawable.map_empty, res(((ImageView) dots.getChildAt(0)).getDrawable()));
		assertEquals(R.drawable.map, res(((ImageView) dots.getChildAt(1)).getDrawable()));
	}
}
