package dalvevo.optimize.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.device.DeviceStandIn.MUSIC;
import static stubs.device.DeviceStandIn.NOTES;
import static stubs.device.DeviceStandIn.SYSTEM;
import static stubs.device.DeviceStandIn.WEATHER;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;
import stubs.device.DeviceStandIn;
import stubs.device.ProcessStandIn;

/** The process manager as the main screen's process tool opens it, and its auto-kill service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TaskActivityTest {
	/**
	 * The action the service is started with in the protected-app test, because that test writes
	 * the auto-kill preference directly and no settings screen starts the service.
	 */
	private static final String STATECHANGE = "dalvevo.optimize.ACTION_AUTOKILL_STATECHANGE";
	private ETOptimizeApplication app;
	private ActivityManager am;

	@Before
	public void setUp() {
		app = (ETOptimizeApplication) RuntimeEnvironment.getApplication();
		DeviceStandIn.seed(app);
		ProcessStandIn.seed(app);
		am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
	}

	private TaskActivity open() {
		TaskActivity a = Robolectric.buildActivity(TaskActivity.class, new Intent(app, TaskActivity.class)).setup().get();
		// Loading finishes asynchronously, so this waits for both the dialog to close and rows to
		// appear; tests then start from a fully loaded list.
		waitFor(() -> !a.progressDialog.isShowing() && a.processAdapter.getCount() > 0);
		return a;
	}

	private static void waitFor(BooleanSupplier done) {
		// The loop runs at most 250 rounds of 20 ms, about 5 seconds. Each round drains the main
		// looper so posted results are delivered, then sleeps so background work can progress.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
		// After a last drain, a condition that never became true fails the test here instead of
		// returning quietly.
		assertTrue(done.getAsBoolean());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean running(String pkg) {
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// A null process list counts as the package not running.
		return processes != null && processes.stream().anyMatch(p -> p.processName.equals(pkg));
	}

	private static List<String> packages(ArrayAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// The process adapter holds TaskItem rows and the service adapter holds ServiceItem
			// rows; any other item type would throw ClassCastException.
			names.add(item instanceof TaskItem ? ((TaskItem) item).getPackageName()
					: ((ServiceItem) item).getAppInfo().getPackageName());
		}
		return names;
	}

	private static View row(ListView list, String pkg) {
		idle();
		// getChildAt takes a position relative to the first visible row, hence the subtraction. It
		// yields null if the package is absent (indexOf is -1) or scrolled off screen. The looper
		// is drained first so the list has laid out after adapter changes.
		return list.getChildAt(packages((ArrayAdapter) list.getAdapter()).indexOf(pkg) - list.getFirstVisiblePosition());
	}

	/** Long-presses the row and returns the menu it opens. */
	private static AlertDialog menu(ListView list, String pkg) {
		int pos = packages((ArrayAdapter) list.getAdapter()).indexOf(pkg);
		// The listener is called directly, with the adapter position also passed as the row id.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, pkg), pos, pos);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	private boolean protectedInDb(String pkg) {
		try (Cursor c = app.database.queryTable("process")) {
			while (c.moveToNext()) {
				if (pkg.equals(c.getString(c.getColumnIndex("packagename")))) {
					return true;
				}
			}
			return false;
		}
	}

	private void screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
	}

	@Test
	public void processListKillsTappedAndMarkedRows() {
		TaskActivity a = open();
		View root = a.getWindow().getDecorView();
		ListView list = (ListView) a.findViewById(R.id.task_list);
		List<String> shown = packages(a.processAdapter);
		// All four seeded packages are listed, and the system app sorts last at index 3.
		assertEquals(new HashSet<String>(Arrays.asList(NOTES, MUSIC, WEATHER, SYSTEM)), new HashSet<String>(shown));
		assertEquals(SYSTEM, shown.get(3));
		assertEquals("系统应用", ((TextView) row(list, SYSTEM).findViewById(R.id.type)).getText().toString());
		Object notes = a.processAdapter.getItem(shown.indexOf(NOTES)), music = a.processAdapter.getItem(shown.indexOf(MUSIC));
		// For two user apps the comparator must be antisymmetric: compare(a,b) plus compare(b,a)
		// is 0.
		assertEquals(0, TaskActivity.processComparator.compare(notes, music) + TaskActivity.processComparator.compare(music, notes));

		// A single tap kills that package and removes its row.
		shadowOf(list).performItemClick(shown.indexOf(NOTES));
		assertFalse(running(NOTES));
		assertFalse(packages(a.processAdapter).contains(NOTES));

		row(list, MUSIC).findViewById(R.id.checkbox).performClick();
		click(root, R.id.task_kill);
		// Only WEATHER dies, so the checkbox click cleared a mark MUSIC already had, and SYSTEM
		// was never marked.
		assertFalse(running(WEATHER));
		assertTrue(running(MUSIC));
		assertTrue(running(SYSTEM));
		// Advancing the looper clock one second lets the delayed freed-memory toast show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("内存被释放"));

		// Select-all also marks the system app, so this kill empties the list.
		click(root, R.id.task_cb_all);
		click(root, R.id.task_kill);
		assertFalse(running(MUSIC));
		assertFalse(running(SYSTEM));
		assertEquals(0, a.processAdapter.getCount());
	}

	@Test
	public void protectedAppSurvivesAutoKillAndKillMarked() {
		TaskActivity a = open();
		View root = a.getWindow().getDecorView();
		ListView list = (ListView) a.findViewById(R.id.task_list);
		AlertDialog menu = menu(list, NOTES);
		assertEquals("设置为保护进程", shadowOf(menu).getItems()[0]);
		shadowOf(menu).clickOnItem(0);
		assertTrue(protectedInDb(NOTES));
		// Protecting moves the row to the top, hides its checkbox and shows the fixed marker.
		assertEquals(NOTES, packages(a.processAdapter).get(0));
		assertEquals(View.INVISIBLE, row(list, NOTES).findViewById(R.id.checkbox).getVisibility());
		assertEquals(View.VISIBLE, row(list, NOTES).findViewById(R.id.fixed).getVisibility());

		// The flag is written under the default-preferences name, bypassing the settings screen;
		// STATECHANGE then makes the service act on it.
		app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("killprocessauto", true).commit();
		ETOptimizeService service = Robolectric.buildService(ETOptimizeService.class).create().get();
		service.onStartCommand(new Intent(app, ETOptimizeService.class).setAction(STATECHANGE), 0, 1);
		screenOff();
		// Screen-off auto-kill takes MUSIC but spares the protected NOTES, as well as WEATHER and
		// SYSTEM.
		assertFalse(running(MUSIC));
		assertTrue(running(NOTES));
		assertTrue(running(WEATHER));
		assertTrue(running(SYSTEM));

		click(root, R.id.task_cb_all);
		click(root, R.id.task_kill);
		// Select-all followed by kill still leaves the protected package running.
		assertTrue(running(NOTES));
		assertFalse(running(WEATHER));

		menu = menu(list, NOTES);
		// The first menu item flips to the unprotect label, and choosing it removes the database
		// row and restores the checkbox.
		assertEquals("取消保护进程", shadowOf(menu).getItems()[0]);
		shadowOf(menu).clickOnItem(0);
		assertFalse(protectedInDb(NOTES));
		assertEquals(View.VISIBLE, row(list, NOTES).findViewById(R.id.checkbox).getVisibility());

		// Menu item 2 opens the system app-details screen with a package: URI, and item 1 kills
		// the package.
		shadowOf(menu(list, NOTES)).clickOnItem(2);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals(NOTES, details.getData().getSchemeSpecificPart());
		shadowOf(menu(list, NOTES)).clickOnItem(1);
		assertFalse(running(NOTES));
	}

	@Test
	public void serviceTabStopsMarkedAndTappedGroups() {
		TaskActivity a = open();
		View root = a.getWindow().getDecorView();
		click(root, R.id.task_tab1);
		// Half a second of looper time lets the page switch settle before currentPage and tab
		// backgrounds are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, a.currentPage);
		assertEquals(R.drawable.tab_front, shadowOf(a.tabViews[1].getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.btn_default_normal, shadowOf(a.tabViews[0].getBackground()).getCreatedFromResId());
		ListView list = (ListView) a.findViewById(R.id.task_process_list);
		// Only NOTES and MUSIC have service groups.
		assertEquals(new HashSet<String>(Arrays.asList(NOTES, MUSIC)), new HashSet<String>(packages(a.serviceAdapter)));
		Object first = a.serviceAdapter.getItem(0), second = a.serviceAdapter.getItem(1);
		assertEquals(0, TaskActivity.serviceComparator.compare(first, second) + TaskActivity.serviceComparator.compare(second, first));
		assertEquals("正在运行1个服务", ((TextView) row(list, MUSIC).findViewById(R.id.label)).getText().toString());

		AlertDialog menu = menu(list, MUSIC);
		assertEquals("设置为保护进程", shadowOf(menu).getItems()[0]);
		shadowOf(menu).clickOnItem(0);
		assertEquals(View.VISIBLE, row(list, MUSIC).findViewById(R.id.fixed).getVisibility());
		assertEquals("取消保护进程", shadowOf(menu(list, MUSIC)).getItems()[0]);
		// Two select-all clicks leave nothing marked, so kill only shows the "nothing marked"
		// toast and stops no service.
		click(root, R.id.task_service_cb_all);
		click(root, R.id.task_service_cb_all);
		click(root, R.id.task_service_kill);
		assertEquals("未标记任何进程", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStoppedService());

		click(root, R.id.task_service_cb_all);
		// Select-all then kill stops NOTES's service, but the protected MUSIC group stays.
		click(root, R.id.task_service_kill);
		assertEquals(NOTES + ".SyncService", shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(Arrays.asList(MUSIC), packages(a.serviceAdapter));

		// A direct tap stops a group even when it is protected, and the loader's shared group list
		// empties along with the adapter.
		shadowOf(list).performItemClick(0);
		assertEquals(MUSIC + ".PlayService", shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(0, a.serviceAdapter.getCount());
		assertTrue(app.loader.serviceGroups.isEmpty());

		click(root, R.id.task_tab0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, a.currentPage);
	}

	@Test
	public void settingsDriveScreenOffAndTimedKills() {
		TaskActivity a = open();
		click(a.getWindow().getDecorView(), R.id.settings_btn);
		// The settings screen is built from the intent that the settings button started.
		TaskSettings s = Robolectric.buildActivity(TaskSettings.class, shadowOf(a).getNextStartedActivity()).setup().get();
		CheckBoxPreference auto = (CheckBoxPreference) s.findPreference("killprocessauto");
		ListPreference rule = (ListPreference) s.findPreference("autokillerrule");
		ETOptimizeService service = Robolectric.buildService(ETOptimizeService.class).create().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Clearing earlier starts makes the next getNextStartedService return the one that the
		// preference click caused.
		shadowOf(app).clearStartedServices();

		auto.performClick(s.getPreferenceScreen());
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ETOptimizeService.class.getName(), start.getComponent().getClassName());
		service.onStartCommand(start, 0, 1);
		// With the default rule no alarm is scheduled, and the kill happens on screen-off instead.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		screenOff();
		assertFalse(running(NOTES));
		assertFalse(running(MUSIC));
		assertTrue(running(WEATHER));
		assertTrue(running(SYSTEM));

		// What the rule's list dialog does with a choice: the change listener, then the new value.
		assertTrue(rule.getOnPreferenceChangeListener().onPreferenceChange(rule, "10"));
		rule.setValue("10");
		// Rule value "10" reads as every minute and schedules a repeating alarm with a 60000 ms
		// interval.
		assertEquals("每1分钟", rule.getSummary().toString());
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60000L, alarm.interval);
		List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>(am.getRunningAppProcesses());
		// MUSIC is restarted as pid 2000, and screen-off no longer kills it under the timed rule;
		// only the alarm does, and WEATHER survives it.
		processes.add(new RunningAppProcessInfo(MUSIC, 2000, new String[] { MUSIC }));
		shadowOf(am).setProcesses(processes);
		screenOff();
		assertTrue(running(MUSIC));
		alarms.fireAlarm(alarm);
		idle();
		assertFalse(running(MUSIC));
		assertTrue(running(WEATHER));

		// back to screen-off the timed alarm goes; auto-kill off cancels a scheduled one
		for (String value : new String[] { "0", "10" }) {
			rule.getOnPreferenceChangeListener().onPreferenceChange(rule, value);
			rule.setValue(value);
			service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
			// Value "0" cancels the alarm and "10" schedules it again.
			assertEquals(value.equals("0"), alarms.getScheduledAlarms().isEmpty());
		}
		// Turning auto-kill off cancels the scheduled alarm.
		auto.performClick(s.getPreferenceScreen());
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 4);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void shortcutRequestInstallsProcessManagerShortcut() {
		// A create-shortcut request needs only create(): the activity broadcasts the launcher's
		// install intent with a name and a target, then finishes.
		TaskActivity a = Robolectric.buildActivity(TaskActivity.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();
		Intent shortcut = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
		assertEquals("进程管理", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(TaskActivity.class.getName(), target.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
