/*
 * Checks the boot-start manager: which boot receivers it lists and in what order, and how
 * disabling and enabling them works with and without root. With root, changes go through pm
 * commands run in the su shell, and the su command logs them to stubs/su.log; without root only
 * the app's "autorun" table and the screen change. Each test picks su through a system property
 * before opening the screen, and tearDown puts back a missing su so that later tests do not get
 * root.
 */
package dalvevo.optimize.autorunmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;
import dalvevo.shell.su.RootShell;
import stubs.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class AutoRunActivityTest {
	static final String NOTES_BOOT = DeviceStandIn.NOTES + ".BootReceiver";
	static final String WEATHER_BOOT = DeviceStandIn.WEATHER + ".BootReceiver";
	/**
	 * The log is shared across tests and only ever grows, so each test reads just what was written
	 * after logStart.
	 */
	static final File LOG = new File("stubs/su.log");

	ETOptimizeApplication app;
	long logStart;
	AutoRunActivity activity;
	ListView list;

	@Before
	public void setUp() {
		app = (ETOptimizeApplication) RuntimeEnvironment.getApplication();
		DeviceStandIn.seed(app);
		// The log's length in bytes at the start of the test marks where this test's pm lines
		// begin.
		logStart = LOG.length();
	}

	@After
	public void tearDown() {
		System.setProperty(RootShell.SU_COMMAND, "stubs/no-such-su");
	}

	/** Points the su setting at the stand-in, or at no su at all, closing a shell left open. */
	void useSu(boolean rooted) {
		RootShell shell = RootShell.getInstance();
		System.setProperty(RootShell.SU_COMMAND, rooted ? "stubs/su" : "stubs/no-such-su");
		// Sending exit closes a shell a rooted test left open, so the next open cannot reuse it.
		if (!rooted && shell.isOpen())
			shell.execute("exit");
	}

	void open() throws Exception {
		activity = Robolectric.buildActivity(AutoRunActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.autorun_listview);
		// The list is ready once it has rows and the loading dialog is gone; with root the shell
		// also has to be ready before taps send commands.
		waitFor(() -> list.getCount() > 0 && !activity.progressDialog.isShowing());
		if (System.getProperty(RootShell.SU_COMMAND).equals("stubs/su"))
			waitFor(() -> RootShell.getInstance().isSuReady());
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		// Only runs tasks already due on the looper, without moving its clock, then sleeps 10 ms
		// so worker threads can post; 500 rounds at most, with one last idle before the check.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	AutoRunItem item(String cls) {
		for (int i = 0; i < list.getCount(); i++)
			if (((AutoRunItem) list.getItemAtPosition(i)).label.equals(cls))
				return (AutoRunItem) list.getItemAtPosition(i);
		return null;
	}

	int position(String cls) {
		return activity.adapter.getPosition(item(cls));
	}

	void tap(String cls) throws Exception {
		shadowOf(list).performItemClick(position(cls));
		// Taps run the toggle behind the progress dialog, so the tap counts as done once that
		// dialog closes.
		waitFor(() -> !activity.progressDialog.isShowing());
	}

	List<String> newLogLines() throws Exception {
		if (!LOG.exists())
			return new ArrayList<String>();
		byte[] all = Files.readAllBytes(LOG.toPath());
		// Decoding starts at the byte offset logStart, which falls on a line boundary because the
		// log is only appended to.
		String text = new String(all, (int) logStart, all.length - (int) logStart, StandardCharsets.UTF_8);
		List<String> lines = new ArrayList<String>();
		for (String line : text.split("\n"))
			if (line.startsWith("pm "))
				lines.add(line);
		return lines;
	}

	int storedRows() {
		// The table holds one row for each receiver the app has disabled: disabling adds one and
		// enabling removes it.
		Cursor cursor = app.database.queryTable("autorun");
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	@Test
	public void listsBootReceiversWithStateAndRememberedOnes() throws Exception {
		useSu(false);
		String musicBoot = DeviceStandIn.MUSIC + ".OldBootReceiver";
		// A receiver that exists only in the table still shows up, as disabled and unchecked.
		app.database.addAutoRun(DeviceStandIn.MUSIC, musicBoot);
		// Disabling the weather receiver through the package manager makes it appear disabled.
		app.getPackageManager().setComponentEnabledSetting(new ComponentName(DeviceStandIn.WEATHER, WEATHER_BOOT),
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		open();
		// The counter reports all three: notes, weather and the remembered music entry.
		assertEquals("自启程序总数:3个", ((TextView) activity.findViewById(R.id.counter)).getText().toString());
		assertEquals(3, list.getCount());
		// enabled and checked first, then the disabled ones
		assertEquals(NOTES_BOOT, ((AutoRunItem) list.getItemAtPosition(0)).label);
		assertTrue(item(NOTES_BOOT).enabled && item(NOTES_BOOT).checked);
		assertFalse(item(WEATHER_BOOT).enabled);
		assertFalse(item(musicBoot).enabled || item(musicBoot).checked);
		// Rows show the app's label, and a disabled item hides its checked mark.
		View row = activity.adapter.getView(position(musicBoot), null, list);
		assertEquals("音乐", ((TextView) row.findViewById(R.id.label)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.checked).getVisibility());
		// the first visit shows the usage hint once
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void withRootTapDisablesAndReenablesThroughPm() throws Exception {
		useSu(true);
		open();
		tap(NOTES_BOOT);
		assertFalse(item(NOTES_BOOT).enabled);
		assertEquals(1, storedRows());
		tap(NOTES_BOOT);
		assertTrue(item(NOTES_BOOT).enabled);
		assertEquals(0, storedRows());
		String component = DeviceStandIn.NOTES + "/" + NOTES_BOOT;
		List<String> expected = new ArrayList<String>();
		// Each pm command quotes the component as package/class.
		expected.add("pm disable '" + component + "'");
		expected.add("pm enable '" + component + "'");
		assertEquals(expected, newLogLines());
	}

	@Test
	public void withoutRootToggleChangesOnlyTheTableAndScreen() throws Exception {
		useSu(false);
		open();
		// Confirms no rooted shell is left over from an earlier test.
		assertFalse(RootShell.getInstance().isRoot() && RootShell.getInstance().isOpen());
		// the long-press menu's first item toggles as a tap does
		list.getOnItemLongClickListener().onItemLongClick(list, null, position(NOTES_BOOT), 0);
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("禁用该自启动项", menu.getListView().getAdapter().getItem(0));
		shadowOf(menu).clickOnItem(0);
		assertFalse(item(NOTES_BOOT).enabled);
		assertEquals(1, storedRows());
		// Without root the package manager's setting stays at its default; only the item and the
		// table change.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(DeviceStandIn.NOTES, NOTES_BOOT)));
		assertTrue(newLogLines().isEmpty());
		// second menu item: the app's details page
		list.getOnItemLongClickListener().onItemLongClick(list, null, position(WEATHER_BOOT), 0);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals(DeviceStandIn.WEATHER, details.getData().getSchemeSpecificPart());
	}

	@Test
	public void selectAllAndBatchDisable() throws Exception {
		useSu(true);
		open();
		activity.findViewById(R.id.select_all).performClick();
		// Rows start out ticked, so the first select-all click clears them and batch disable finds
		// nothing ticked.
		activity.findViewById(R.id.batch_disable).performClick();
		assertEquals("未标记任何程序", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.select_all).performClick();
		activity.findViewById(R.id.batch_disable).performClick();
		waitFor(() -> !activity.progressDialog.isShowing());
		assertFalse(item(NOTES_BOOT).enabled || item(WEATHER_BOOT).enabled);
		// The second click ticks both receivers, giving two table rows and two pm commands.
		assertEquals(2, storedRows());
		assertEquals(2, newLogLines().size());
	}

	@Test
	public void shortcutRequestInstallsShortcut() {
		AutoRunActivity shortcut = Robolectric.buildActivity(AutoRunActivity.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();
		Intent sent = null;
		for (Intent broadcast : shadowOf(app).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction()))
				sent = broadcast;
		assertEquals("开机加速", sent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(AutoRunActivity.class.getName(), target.getComponent().getClassName());
		assertTrue(shortcut.isFinishing());
	}
}
