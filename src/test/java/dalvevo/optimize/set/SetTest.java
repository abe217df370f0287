/*
 * Tests the settings screen, NotifyService, which shows the status-bar notification the settings
 * drive, and the notification shown at boot. setUp seeds the device and drains the service intents
 * already queued, so started() reads only intents sent later. startService builds the service and
 * delivers the intent its onCreate sent, and later settings changes are delivered the same way
 * with rising start ids. shown() idles the main looper and fetches notification 123863, and text
 * and color inflate its RemoteViews to read what the bar would display.
 */
package dalvevo.optimize.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;
import dalvevo.optimize.batterymgr.BatteryActivity;
import dalvevo.optimize.main.ETOptimizeActivity;
import dalvevo.optimize.task.TaskActivity;
import stubs.device.DeviceStandIn;

/** Settings, the status-bar notification service they drive, and the notification at boot. */
@RunWith(RobolectricTestRunner.class)
public class SetTest {
	private ETOptimizeApplication app;
	private NotificationManager nm;

	@Before
	public void setUp() {
		app = (ETOptimizeApplication) RuntimeEnvironment.getApplication();
		DeviceStandIn.seed(app);
		// Each call removes one queued intent, so the empty loop stops once the queue returns
		// null.
		while (shadowOf(app).getNextStartedService() != null) {
			// services the app start began (auto-kill) are not this area's
		}
		nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The intent the app last gave startService: it must name NotifyService. */
	private Intent started() {
		Intent it = shadowOf(app).getNextStartedService();
		// Checking the component here makes a stray service intent fail at the point it is read.
		assertEquals(NotifyService.class.getName(), it.getComponent().getClassName());
		return it;
	}

	/** Starts the service as the launch does, and hands it the update its onCreate sent. */
	private ServiceController<NotifyService> startService() {
		ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class).create();
		// Start ids rise (1, 2, 3, 4) across the deliveries in a test, as successive starts of the
		// same service would.
		service.withIntent(started()).startCommand(0, 1);
		return service;
	}

	private Notification shown() {
		shadowOf(Looper.getMainLooper()).idle();
		// Returns null when nothing is posted under this id, which the switch-off checks rely on.
		return shadowOf(nm).getNotification(123863);
	}

	private static String text(Notification n, int id) {
		// Inflating the RemoteViews with no parent yields real views whose text can be read.
		return ((TextView) n.contentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(id)).getText().toString();
	}

	private static int color(Notification n, int id) {
		return ((TextView) n.contentView.apply(RuntimeEnvironment.getApplication(), null).findViewById(id)).getCurrentTextColor();
	}

	private static String opens(Notification n) {
		// The pending intent's saved intent names the screen a tap on the notification opens.
		return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
	}

	/** Picks the entry of a list setting through its dialog, as the user does. */
	private static void choose(SetActivity a, String key, int entry) {
		ListView list = a.getListView();
		// Finds the preference row by key and taps it to open its list dialog; clickOnItem then
		// picks the entry by index.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (key.equals(((android.preference.Preference) list.getAdapter().getItem(i)).getKey())) {
				list.performItemClick(null, i, i);
			}
		}
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(entry);
		// the list posts its dismiss to the dialog's window, which the host does not draw
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsBatteryNotificationInDefaultColour() {
		startService();
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
		battery.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
		// Sent sticky after the service starts, so the service receives it as the battery update.
		app.sendStickyBroadcast(battery);
		Notification n = shown();
		assertEquals(R.drawable.number080, n.icon);
		assertEquals("剩余电量:80%", text(n, R.id.percent));
		assertEquals("电池情况:良好 预计可用:48小时0分钟", text(n, R.id.time));
		assertEquals("80%", text(n, R.id.batterytext_small));
		// The default text colour is opaque black.
		assertEquals(0xff000000, color(n, R.id.percent));
		assertEquals(BatteryActivity.class.getName(), opens(n));
	}

	@Test
	public void settingsScreenSwitchesModeColourAndNotification() {
		ServiceController<NotifyService> service = startService();
		SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertEquals("ET优化大师-设置", ((TextView) a.findViewById(R.id.customtitle)).getText().toString());
		// Both summaries show the default choices before anything is changed.
		assertEquals("剩余电量", a.iconPreference.getSummary());
		assertEquals("黑色", a.colorPreference.getSummary());

		// process mode: the running user processes other than this app, 3 (notes, music, weather)
		choose(a, "notifyicon", 1);
		// Entry 1 is stored as its string value, not as an index.
		assertEquals("运行程序", PreferenceManager.getDefaultSharedPreferences(app).getString("notifyicon", null));
		// The change made the activity call startService; started() consumes that intent and it is
		// delivered to the running service.
		service.withIntent(started()).startCommand(0, 2);
		Notification n = shown();
		// In process mode the icon shows the process count, here 3.
		assertEquals(R.drawable.pnumber003, n.icon);
		assertEquals("运行中的程序:3个", text(n, R.id.percent));
		assertEquals("运行中的服务:2个", text(n, R.id.time));
		assertEquals(TaskActivity.class.getName(), opens(n));

		choose(a, "notifycolor", 1);
		service.withIntent(started()).startCommand(0, 3);
		// Colour entry 1 turns the text grey, 0xff888888.
		assertEquals(0xff888888, color(shown(), R.id.time));

		// switched off: the service takes the notification away; on again: the full update
		View enable = a.getListView().getChildAt(0);
		a.getListView().performItemClick(enable, 0, 0);
		service.withIntent(started()).startCommand(0, 4);
		assertNull(shown());
		a.getListView().performItemClick(enable, 0, 0);
		Intent on = started();
		assertEquals(2, on.getIntExtra("msg", -1));
		assertEquals(1, on.getIntExtra("mode", -1));
		assertEquals(0xff888888, on.getIntExtra("color", 0));
	}

	@Test
	public void bootShowsNotificationUnlessSwitchedOff() {
		// The sticky level 37 is what the boot receiver reads for the icon and the remaining text.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37));
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Notification n = shown();
		assertEquals(R.drawable.number037, n.icon);
		assertEquals("剩余:37%", text(n, R.id.batterytext));
		assertEquals(ETOptimizeActivity.class.getName(), opens(n));

		// With notifyenable stored false, a second boot posts nothing.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifyenable", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shown());
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}
}
