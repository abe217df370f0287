/*
 * Tests the move manager, the launcher shortcuts of it and of the app manager, and
 * PackageIntentReceiver's handling of package broadcasts. The seeded device data places NOTES on
 * the phone, MUSIC on the SD card and WEATHER among unmovable apps. The first test reads the three
 * private lists by reflection, checks each page's free-space line, and checks that single taps and
 * batch moves open the system details screen for the right package. The last test calls the
 * receiver directly with added and removed broadcasts, and checks the move hint notification and
 * the rows left in the app database's autorun table.
 */
package dalvevo.optimize.movemgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static dalvevo.optimize.apkmgr.ApkActivityTest.idle;
import static dalvevo.optimize.apkmgr.ApkActivityTest.waitFor;
import static stubs.device.DeviceStandIn.MUSIC;
import static stubs.device.DeviceStandIn.NOTES;
import static stubs.device.DeviceStandIn.WEATHER;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.PackageIntentReceiver;
import dalvevo.optimize.R;
import dalvevo.optimize.apkmgr.ApkActivity;
import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.DeviceUtil;
import stubs.device.DeviceStandIn;

/** The move manager as the main screen's move tool opens it, its shortcut and the new-app hint. */
@RunWith(RobolectricTestRunner.class)
public class MoveMgrTest {
	private ETOptimizeApplication app;

	@Before
	public void setUp() {
		app = (ETOptimizeApplication) RuntimeEnvironment.getApplication();
		DeviceStandIn.seed(app);
	}

	/**
	 * Collects package names in adapter order, so the list comparisons also check order.
	 */
	private static List<String> packages(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((InstalledAppItem) list.getAdapter().getItem(i)).getPackageName());
		return names;
	}

	/**
	 * A move is handed to the system's app details screen, so the intent must carry that action
	 * and a package: URI.
	 */
	private static void assertDetails(String pkg, Intent intent) {
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:" + pkg, intent.getDataString());
	}

	@Test
	public void appsAreListedByPlaceAndOpenTheirDetailsToMove() {
		MoveMgr a = Robolectric.buildActivity(MoveMgr.class, new Intent(app, MoveMgr.class)).setup().get();
		// The scan runs off the main thread; the phone adapter reaching its one app is taken as
		// the sign that loading is done before the lists are read.
		waitFor(() -> a.phoneAdapter.getCount() == 1);
		ListView phone = ReflectionHelpers.getField(a, "phoneList");
		ListView sdcard = ReflectionHelpers.getField(a, "sdcardList");
		ListView unmovable = ReflectionHelpers.getField(a, "unmoveList");
		assertEquals(List.of(NOTES), packages(phone));
		assertEquals(List.of(MUSIC), packages(sdcard));
		assertEquals(List.of(WEATHER), packages(unmovable));
		TextView space = a.findViewById(R.id.txt_status_title);
		// Expected free space comes from DeviceUtil itself, so the text matches whatever the host
		// reports.
		assertEquals("手机剩余:" + Formatter.formatFileSize(a, DeviceUtil.getDataAvailableSize()),
				space.getText().toString());

		// A null view is enough for the list's item listener; tapping NOTES opens its details
		// screen.
		phone.performItemClick(null, 0, 0);
		assertDetails(NOTES, shadowOf(a).getNextStartedActivity());
		// the phone page's select-all box starts ticked: the batch opens each ticked app
		View bar = (View) phone.getParent();
		bar.findViewById(R.id.batch_btn).performClick();
		assertDetails(NOTES, shadowOf(a).getNextStartedActivity());
		// One tap on select-all unticks everything, so the next batch has nothing to open and
		// shows the nothing-marked toast instead.
		bar.findViewById(R.id.select_selectall).performClick();
		bar.findViewById(R.id.batch_btn).performClick();
		assertEquals("未标记任何程序", ShadowToast.getTextOfLatestToast());

		// Switching to the second tab changes the status line to SD card free space.
		a.findViewById(R.id.tv_tab_2).performClick();
		idle(500);
		assertEquals("SD卡剩余:" + Formatter.formatFileSize(a, DeviceUtil.getExternalStorageAvailableSize()),
				space.getText().toString());
		bar = (View) sdcard.getParent();
		// Here one select-all tap ticks MUSIC, so this page's box starts unticked, unlike the
		// phone page's.
		bar.findViewById(R.id.select_selectall).performClick();
		bar.findViewById(R.id.batch_btn).performClick();
		assertDetails(MUSIC, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void shortcutsOfBothScreensAreInstalled() {
		// Each screen is built with ACTION_CREATE_SHORTCUT and only created; their broadcasts
		// arrive in build order, which the index-based expected table relies on.
		Robolectric.buildActivity(ApkActivity.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).create();
		Robolectric.buildActivity(MoveMgr.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).create();
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (i.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT"))
				sent.add(i);
		assertEquals(2, sent.size());
		String[][] expected = { { "程序管理", ApkActivity.class.getName(), "apk" },
				{ "软件移动", MoveMgr.class.getName(), "move_shortcut" } };
		for (int i = 0; i < 2; i++) {
			assertEquals(expected[i][0], sent.get(i).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			Intent target = sent.get(i).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			assertEquals(expected[i][1], target.getComponent().getClassName());
			Intent.ShortcutIconResource icon = sent.get(i).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			// The icon is named as package:drawable/name, so a renamed drawable breaks this match.
			assertEquals("dalvevo.optimize:drawable/" + expected[i][2], icon.resourceName);
		}
	}

	/** As the system delivers a package broadcast (the host matches no package: data to manifest filters). */
	private void broadcast(String action, String pkg) {
		new PackageIntentReceiver().onReceive(app, new Intent(action, Uri.parse("package:" + pkg)));
	}

	@Test
	public void newMovableAppOnThePhoneGetsTheMoveHintAndRemovedAppsLoseTheirAutorunRows() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		broadcast(Intent.ACTION_PACKAGE_ADDED, MUSIC); // already on the SD card
		// No hint for an app already on the SD card.
		assertEquals(0, shadowOf(nm).size());
		broadcast(Intent.ACTION_PACKAGE_ADDED, NOTES);
		// NOTES is movable and on the phone, so one hint is posted with the move layout, and
		// tapping it opens NOTES' details screen.
		assertEquals(1, shadowOf(nm).size());
		Notification hint = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(R.layout.layout_status_win_move, hint.contentView.getLayoutId());
		assertDetails(NOTES, shadowOf(hint.contentIntent).getSavedIntent());

		// A plain removal deletes the package's autorun rows, while a removal flagged
		// EXTRA_REPLACING keeps them.
		app.database.addAutoRun(NOTES, NOTES + ".BootReceiver");
		// an update removes and adds the package again: its rows stay
		new PackageIntentReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED,
				Uri.parse("package:" + NOTES)).putExtra(Intent.EXTRA_REPLACING, true));
		assertTrue(autorunRows().contains(NOTES));
		broadcast(Intent.ACTION_PACKAGE_REMOVED, NOTES);
		assertFalse(autorunRows().contains(NOTES));
	}

	/**
	 * Reads the packagename column of every autorun row; try-with-resources closes the cursor even
	 * if an assertion inside fails.
	 */
	private List<String> autorunRows() {
		List<String> packages = new ArrayList<String>();
		try (Cursor rows = app.database.queryTable("autorun")) {
			while (rows.moveToNext())
				packages.add(rows.getString(rows.getColumnIndex("packagename")));
		}
		return packages;
	}
}
