/*
 * Exercises the program manager through its three tabs: installed apps with search, details,
 * uninstall and batch uninstall, system apps removed through the root shell, and APK files found
 * on storage. open() builds the activity and waits until the installed list holds every app the
 * application counts. The clock helpers advance the main looper while real sleeps let scanner and
 * shell threads run. The system-app tests set the su command through a system property and depend
 * on the state the RootShell singleton keeps for the whole process.
 */
package dalvevo.optimize.apkmgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.device.DeviceStandIn.MUSIC;
import static stubs.device.DeviceStandIn.NOTES;
import static stubs.device.DeviceStandIn.WEATHER;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;
import dalvevo.shell.su.RootShell;
import dalvevo.shell.su.SuStartThread;
import stubs.device.ApkStandIns;
import stubs.device.DeviceStandIn;

/** The program manager as the main screen's APK tool opens it: its three tabs and their actions. */
@RunWith(RobolectricTestRunner.class)
public class ApkActivityTest {
	/**
	 * The cast works only because the test application is ETOptimizeApplication, whose getAppCount
	 * gives the expected size of the installed list.
	 */
	private ETOptimizeApplication app;
	private ActivityController<ApkActivity> controller;
	private ApkActivity a;

	@Before
	public void setUp() {
		app = (ETOptimizeApplication) RuntimeEnvironment.getApplication();
		DeviceStandIn.seed(app);
	}

	private void open() {
		// setup() runs create, start and resume; the controller is kept so a test can destroy the
		// screen and open it again.
		controller = Robolectric.buildActivity(ApkActivity.class, new Intent(app, ApkActivity.class)).setup();
		a = controller.get();
		waitFor(() -> a.installedAdapter.getCount() == app.getAppCount());
		// The extra 200 ms lets work posted after the load, such as the first-visit hint dialog,
		// run.
		idle(200);
	}

	/** Tab 1 or 2 as a tab click shows it (the page change reloads it 400 ms later). */
	private void showTab(int id) {
		a.findViewById(id).performClick();
		idle(500);
	}

	public static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void waitFor(BooleanSupplier done) {
		// Up to 250 rounds of 20 ms of looper time plus 20 ms of real sleep; an interrupt ends the
		// wait as an assertion failure.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			idle(20);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int pos) {
		// Passing null as convertView makes the adapter inflate a fresh row, so each call yields a
		// view that reflects the current item.
		return list.getAdapter().getView(pos, null, list);
	}

	private static int position(ListView list, String pkg) {
		// Linear search by package name; a package not in the list fails the test with its name as
		// the message.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((InstalledAppItem) list.getAdapter().getItem(i)).getPackageName().equals(pkg))
				return i;
		}
		throw new AssertionError(pkg);
	}

	private static ShadowAlertDialog tapItem(ListView list, int pos) {
		// The row, position and id are all passed because the activity's listeners read them; the
		// latest dialog is what the tap opened.
		list.performItemClick(row(list, pos), pos, pos);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling for 0 ms runs only the work the click already posted, without moving the clock.
		idle(0);
	}

	private Intent started() {
		// Each call takes the next recorded start off the queue and returns null once none are
		// left, which is what ends the loop in the batch uninstall test.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void installedAppsShowTheirRowsDetailsMenuAndTheHintOnce() {
		// A 200-pixel icon checks that rows scale icons to the platform's app icon size instead of
		// showing them at full size.
		shadowOf(app.getPackageManager()).setApplicationIcon(MUSIC,
				new BitmapDrawable(app.getResources(), Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		open();
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(text(hint.getWindow().getDecorView(), R.id.prompt_mesg).contains("批量卸载"));
		ListView list = a.findViewById(R.id.apkmgr_list_installed);
		int pos = position(list, MUSIC);
		View music = row(list, pos);
		assertEquals("音乐", text(music, R.id.apkmgr_trash_item_label));
		// The seeded music app has 1,000,000 bytes of cache and a detail size of 5,000 bytes, both
		// formatted as the device would show them.
		assertEquals("缓存:" + Formatter.formatFileSize(a, 1_000_000), text(music, R.id.apkmgr_trash_item_size));
		assertEquals(Formatter.formatFileSize(a, 5_000), text(music, R.id.apkmgr_trash_item_detail));
		ImageView icon = music.findViewById(R.id.apkmgr_trash_item_icon);
		assertEquals((int) a.getResources().getDimension(android.R.dimen.app_icon_size), icon.getDrawable().getIntrinsicWidth());
		ImageView place = music.findViewById(R.id.apkmgr_trash_item_imgloc);
		// The location icon tells storage apart: the music app shows the sdcard image, the notes
		// app the phone image.
		assertEquals(R.drawable.sdcard, shadowOf(place.getDrawable()).getCreatedFromResId());
		place = row(list, position(list, NOTES)).findViewById(R.id.apkmgr_trash_item_imgloc);
		assertEquals(R.drawable.phone, shadowOf(place.getDrawable()).getCreatedFromResId());

		list.performItemClick(music, pos, pos);
		Intent details = started();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:" + MUSIC, details.getDataString());
		list.getOnItemLongClickListener().onItemLongClick(list, music, pos, pos);
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "卸载程序", "详细信息", "打开该程序" }, menu.getItems());
		menu.clickOnItem(0);
		assertEquals(Intent.ACTION_DELETE, started().getAction());

		// After the screen is destroyed and dialogs are cleared, a second open shows no hint, so
		// the hint appears only on the first visit.
		controller.pause().stop().destroy();
		ShadowAlertDialog.reset();
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void searchFiltersByLabelIgnoringCase() {
		ApkStandIns.installApp(app, "com.example.chess", "Chess Master");
		open();
		((EditText) a.findViewById(R.id.apkmgr_search_box)).setText("cHESS m");
		idle(200);
		ListView list = a.findViewById(R.id.apkmgr_list_installed);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Chess Master", ((InstalledAppItem) list.getAdapter().getItem(0)).getLabel());
		((EditText) a.findViewById(R.id.apkmgr_search_box)).setText("");
		idle(200);
		// Clearing the query brings back all four apps: the three seeded ones plus the one
		// installed above.
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void selectAllUninstallsEachTickedApp() {
		open();
		View page = (View) a.findViewById(R.id.apkmgr_list_installed).getParent();
		page.findViewById(R.id.apkmgr_uninstall_all_button).performClick();
		// With nothing ticked, batch uninstall only shows a toast and starts nothing.
		assertEquals("未标记任何程序", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.apkmgr_select_all).performClick();
		page.findViewById(R.id.apkmgr_uninstall_all_button).performClick();
		List<String> removed = new ArrayList<String>();
		// Each ticked app gets its own ACTION_DELETE request whose scheme-specific part is the
		// package name.
		for (Intent i = started(); i != null; i = started()) {
			assertEquals(Intent.ACTION_DELETE, i.getAction());
			removed.add(i.getData().getSchemeSpecificPart());
		}
		assertEquals(3, removed.size());
		assertEquals(new HashSet<String>(Arrays.asList(NOTES, MUSIC, WEATHER)), new HashSet<String>(removed));
	}

	/** Opens the system tab and taps its only app, then agrees to the disclaimer. */
	private File removeSystemApp() {
		showTab(R.id.tab_1);
		// The system tab's count shows exactly one program.
		waitFor(() -> a.countView.getText().toString().equals("程序总数:1"));
		ListView list = a.findViewById(R.id.apkmgr_list_trash);
		waitFor(() -> list.getAdapter().getCount() == 1);
		File apk = new File(((InstalledAppItem) list.getAdapter().getItem(0)).applicationInfo.sourceDir);
		assertTrue(apk.exists());
		// Tapping a system app first asks for agreement to the disclaimer.
		assertEquals("免责条款", tapItem(list, 0).getTitle());
		confirm();
		return apk;
	}

	@Test
	public void systemAppIsRemovedThroughTheRootShell() {
		System.setProperty(RootShell.SU_COMMAND, "stubs/su");
		RootShell shell = RootShell.getInstance();
		// The shell is a process-wide singleton, so an earlier test may already have made the one
		// request for root that the screen makes.
		boolean asked = shell.isInitialized(); // the screen asks for root only once per process
		open();
		showTab(R.id.tab_1);
		if (asked && !shell.isOpen())
			new SuStartThread(shell, null).start();
		waitFor(() -> shell.isRoot() && shell.isOpen());
		File apk = removeSystemApp();
		ListView list = a.findViewById(R.id.apkmgr_list_trash);
		// The row leaves the list and the progress dialog closes only after the shell command has
		// deleted the APK.
		waitFor(() -> list.getAdapter().getCount() == 0 && !a.progressDialog.isShowing());
		assertFalse(apk.exists());
	}

	@Test
	public void systemAppRemovalWithoutRootChangesNothing() throws InterruptedException {
		// A su path that does not exist makes root unobtainable.
		System.setProperty(RootShell.SU_COMMAND, "/nonexistent/su");
		// Sending exit on its own thread, joined for at most 5 s, keeps a shell left open by an
		// earlier test from serving this removal, and a command that blocks cannot hang the test.
		Thread exit = new Thread(() -> RootShell.getInstance().execute("exit"));
		exit.start();
		exit.join(5000);
		open();
		File apk = removeSystemApp();
		assertEquals("很遗憾，未能获取ROOT权限", ShadowToast.getTextOfLatestToast());
		idle(500);
		// After the root-failure toast, the file and the list row are both left untouched.
		assertTrue(apk.exists());
		assertEquals(1, ((ListView) a.findViewById(R.id.apkmgr_list_trash)).getAdapter().getCount());
	}

	private ListView scannedApks() {
		// The scanner runs on a thread named "FileScanner.apk"; once no such thread is alive every
		// file has been reported, and idle(0) delivers the last results to the UI.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().equals("FileScanner.apk")));
		idle(0);
		return a.findViewById(R.id.apkmgr_list_apk);
	}

	private String[] details(ListView list) {
		String[] details = new String[list.getAdapter().getCount()];
		for (int i = 0; i < details.length; i++)
			details[i] = ((ApkItem) list.getAdapter().getItem(i)).detail;
		return details;
	}

	@Test
	public void apkFilesOnStorageAreParsedComparedAndActedOn() {
		open();
		showTab(R.id.tab_2);
		ListView list = scannedApks();
		assertEquals("程序总数:3", a.countView.getText().toString());
		// The three files are listed in order as not installed, a newer version of an installed
		// app, and the installed version itself.
		assertArrayEquals(new String[] { "未安装", "新版本", "已安装" }, details(list));
		// refreshed while a scan still runs: the files it reported stay listed
		FileScanner scanner = ReflectionHelpers.getField(a, "apkScanner");
		scanner.active = true;
		a.refreshCurrentTab();
		assertEquals(3, list.getAdapter().getCount());
		scanner.active = false;
		assertEquals("Game 1.0", text(row(list, 0), R.id.tv_title));

		// Menus grow with the file's state: 3 items for an uninstalled file, 4 for an installed
		// one, 5 for a newer version.
		assertEquals(3, tapItem(list, 0).getItems().length);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("game.apk"));
		assertEquals(4, tapItem(list, 2).getItems().length);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Opening the installed file's app starts this application's own Welcome activity, so the
		// third file is this app's own APK.
		assertEquals("dalvevo.optimize.main.Welcome", started().getComponent().getClassName());
		// The fourth item of the installed file's menu shows its path in a toast.
		tapItem(list, 2).clickOnItem(3);
		String own = ((ApkItem) list.getAdapter().getItem(2)).info.filePath;
		assertEquals(own, ShadowToast.getTextOfLatestToast());

		assertEquals(5, tapItem(list, 1).getItems().length);
		String newer = ((ApkItem) list.getAdapter().getItem(1)).info.filePath;
		// The third item of the newer file's menu deletes it after confirmation, and the row goes
		// with the file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		confirm();
		assertFalse(new File(newer).exists());
		assertArrayEquals(new String[] { "未安装", "已安装" }, details(list));

		View page = (View) list.getParent();
		page.findViewById(R.id.apkmgr_select_all).performClick();
		// Select all, then batch delete, removes every remaining file, this app's own APK
		// included.
		page.findViewById(R.id.apkmgr_delete_all_button).performClick();
		confirm();
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(new File(own).exists());
	}
}
