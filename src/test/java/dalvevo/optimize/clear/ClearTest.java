/*
 * Exercises the cleaning hub and its four tool screens (caches, traces, messages, call log) under
 * Robolectric, against device data that DeviceStandIn.seed writes into the application before each
 * test. Most tests start from hub(), which waits until the hub's loader reports the cache total
 * CACHES. They then reach a tool through open(), which taps a grid cell, checks which activity
 * that tap started and builds it from the captured intent. Background loading is awaited with
 * waitFor, which alternates idling the main looper with short sleeps. click and confirm idle the
 * looper after each tap, so posted list and toast updates land before the assertions. The counts
 * asserted below (6 messages, 4 call records, 3 conversations, 4 cache rows) all follow from that
 * seeded data.
 */
package dalvevo.optimize.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dalvevo.optimize.R;
import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.main.ToolItem;
import stubs.device.DeviceStandIn;
import stubs.device.ProviderStandIns;

@RunWith(RobolectricTestRunner.class)
public class ClearTest {
	/**
	 * Expected cache total of the seeded data: 2,000,000 + 1,000,000 + 512,000 + 64,000 =
	 * 3,576,000 bytes. The hub's detail line, the one-tap toast and the cache screen's toast are
	 * all formatted from it, so it must change whenever the seeded caches change.
	 */
	private static final long CACHES = 2_000_000 + 1_000_000 + 512_000 + 64_000;
	private Application app;

	@Before
	public void seed() {
		app = RuntimeEnvironment.getApplication();
		// Every count and size asserted below depends on this data being present in the fresh test
		// application.
		DeviceStandIn.seed(app);
	}

	/**
	 * Polls up to 500 times, with about 10 ms of sleep per round. Each round idles the main looper
	 * so results that background work posts back are delivered. The final assert fails the test if
	 * the condition never became true within those rounds.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private String detail(ClearActivity hub, int pos) {
		// Reads the detail line of the hub cell at pos; in these tests cell 0 is caches, 2 is
		// messages and 3 is call log.
		return ((ToolItem) ((AdapterView<?>) hub.findViewById(R.id.grid_view)).getItemAtPosition(pos)).getDetailText();
	}

	/** Opens the hub as the main screen does and waits for the loader's cache total. */
	private ClearActivity hub() throws InterruptedException {
		ClearActivity hub = Robolectric.buildActivity(ClearActivity.class).setup().get();
		// The expected text is built with Formatter on the same context, so the size unit matches
		// whatever the activity itself formats.
		String total = "可清理缓存:" + Formatter.formatFileSize(hub, CACHES);
		waitFor(() -> detail(hub, 0).equals(total));
		return hub;
	}

	/** Opens tool `pos` from the hub's grid and builds the screen it starts. */
	private <T extends Activity> T open(Activity from, AdapterView<?> list, int pos, Class<T> cls) {
		// Passing pos as view index, position and id mimics a user tap. The activity is only
		// recorded as started, so the intent is pulled from the shadow and its target checked
		// before the screen is built from it.
		list.performItemClick(list.getChildAt(pos), pos, pos);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private static void click(Activity a, int id) {
		((Button) a.findViewById(id)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits until an adapter is set and every item has a child view, so getChildAt(row) in tick
	 * and in the tests is valid for each row.
	 */
	private static ListView loadedList(Activity a) throws InterruptedException {
		ListView list = a.findViewById(R.id.list_content);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
		return list;
	}

	private static void tick(ListView list, int row) {
		// Row layouts differ between screens: rows without a checkbox view fall back to
		// cbDeleteFlag.
		View cb = list.getChildAt(row).findViewById(R.id.checkbox);
		(cb != null ? cb : list.getChildAt(row).findViewById(R.id.cbDeleteFlag)).performClick();
	}

	@Test
	public void hubShowsCountsAndCacheTotal() throws Exception {
		ClearActivity hub = hub();
		// Six seeded messages and four seeded call records.
		assertEquals("可清理短信:6条", detail(hub, 2));
		assertEquals("可清理通话记录:4条", detail(hub, 3));
		AdapterView<?> grid = hub.findViewById(R.id.grid_view);
		// The long-click listener must report the event consumed by returning true.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1));

		// Built with ACTION_CREATE_SHORTCUT and only created: the activity must broadcast the
		// launcher install intent and finish, and the shortcut's inner intent must point back at
		// ClearActivity.
		Activity picker = Robolectric.buildActivity(ClearActivity.class,
				new Intent(Intent.ACTION_CREATE_SHORTCUT)).create().get();
		assertTrue(picker.isFinishing());
		Intent shortcut = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
		assertEquals(ClearActivity.class.getName(), ((Intent) shortcut
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
	}

	@Test
	public void oneTapCleanFreesCachesAndRefreshes() throws Exception {
		ClearActivity hub = hub();
		click(hub, R.id.clean_button);
		// One tap frees the whole CACHES total; the hub then reloads until its cache line reads
		// zero bytes.
		assertEquals("本次清理释放" + Formatter.formatFileSize(hub, CACHES), ShadowToast.getTextOfLatestToast());
		waitFor(() -> detail(hub, 0).equals("可清理缓存:" + Formatter.formatFileSize(hub, 0)));
	}

	@Test
	public void cacheListScansAndClearsAll() throws Exception {
		ClearActivity hub = hub();
		ClearCache cache = open(hub, hub.findViewById(R.id.grid_view), 0, ClearCache.class);
		ListView list = loadedList(cache);
		assertEquals(4, list.getCount());
		// a ticked row recycled for the next item leaves the ticked item ticked
		list.getChildAt(0).findViewById(R.id.cbCheck).performClick();
		// Asks the adapter to reuse row 0's view for item 1, as ListView recycling does; item 0's
		// checked state must live in the item itself.
		list.getAdapter().getView(1, list.getChildAt(0), list);
		assertTrue(((InstalledAppItem) list.getItemAtPosition(0)).isChecked());
		// button_2 rescans and still finds all 4 caches; button_1 clears them all, empties the
		// list and toasts the freed CACHES; a second rescan then finds nothing.
		click(cache, R.id.button_2);
		waitFor(() -> !cache.progressDialog.isShowing());
		assertEquals(4, list.getCount());
		click(cache, R.id.button_1);
		assertEquals(0, list.getCount());
		assertEquals("本次清理释放" + Formatter.formatFileSize(cache, CACHES), ShadowToast.getTextOfLatestToast());
		click(cache, R.id.button_2);
		waitFor(() -> !cache.progressDialog.isShowing());
		assertEquals(0, list.getCount());
	}

	@Test
	public void tracesClearTheTickedClipboard() throws Exception {
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// Set before the hub opens, so the traces screen has clipboard text to offer.
		clip.setText("secret");
		ClearActivity hub = hub();
		ClearMark mark = open(hub, hub.findViewById(R.id.grid_view), 1, ClearMark.class);
		ListView list = loadedList(mark);
		assertEquals(4, list.getCount());
		// Row 3 is ticked and its view is recycled for item 0 before button_2 runs; the clipboard
		// must still end up empty, so the tick is kept on the item rather than the view.
		tick(list, 3);
		list.getAdapter().getView(0, list.getChildAt(3), list);
		click(mark, R.id.button_2);
		assertTrue(TextUtils.isEmpty(clip.getText()));
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messagesDeleteTickedThenAll() throws Exception {
		ClearActivity hub = hub();
		ClearSMS sms = open(hub, hub.findViewById(R.id.grid_view), 2, ClearSMS.class);
		ListView list = loadedList(sms);
		// Six messages group into three conversation rows; the title of row 2 carries its message
		// count in brackets.
		assertEquals(3, list.getCount());
		assertEquals("张三(3)", ((TextView) list.getChildAt(2).findViewById(R.id.title)).getText().toString());

		// With nothing ticked, a confirmed delete removes nothing and shows no toast at all.
		click(sms, R.id.button_2);
		confirm();
		assertEquals(6, SmsProvider.getSmsCount(sms.getContentResolver()));
		assertEquals(3, list.getCount());
		assertEquals(0, ShadowToast.shownToastCount());

		// Row 0's conversation holds one message, so ticking it takes the total from 6 to 5;
		// delete-all then removes the remaining 5.
		tick(list, 0);
		click(sms, R.id.button_2);
		confirm();
		assertEquals("成功清理1条短信", ShadowToast.getTextOfLatestToast());
		assertEquals(5, SmsProvider.getSmsCount(sms.getContentResolver()));
		assertEquals(2, list.getCount());

		click(sms, R.id.button_1);
		confirm();
		assertEquals("成功清理5条短信", ShadowToast.getTextOfLatestToast());
		assertEquals(0, SmsProvider.getSmsCount(sms.getContentResolver()));
	}

	@Test
	public void conversationDeletesOneThenAll() throws Exception {
		// Built directly rather than through the hub; row 2 is the three-message conversation.
		ClearSMS sms = Robolectric.buildActivity(ClearSMS.class).setup().get();
		ListView threads = loadedList(sms);
		DetailActivity detail = open(sms, threads, 2, DetailActivity.class);
		ListView list = loadedList(detail);
		assertEquals(3, list.getCount());
		tick(list, 0);
		// Deleting the ticked message leaves 2 in this conversation and 5 overall. button_1 then
		// empties only this conversation, so 6 - 3 = 3 messages remain.
		click(detail, R.id.button_2);
		assertEquals(2, list.getCount());
		assertEquals(5, SmsProvider.getSmsCount(detail.getContentResolver()));
		click(detail, R.id.button_1);
		assertEquals(0, list.getCount());
		assertEquals(3, SmsProvider.getSmsCount(detail.getContentResolver()));
	}

	@Test
	public void callLogDeletesTickedNumberThenAll() throws Exception {
		ClearActivity hub = hub();
		ClearCallLog log = open(hub, hub.findViewById(R.id.grid_view), 3, ClearCallLog.class);
		ListView list = loadedList(log);
		assertEquals(3, list.getCount());
		// Rows are grouped by number: row 2 holds one number with a count of 2 calls, so ticking
		// it deletes 2 of the 4 records.
		CallLogItem last = (CallLogItem) list.getItemAtPosition(2);
		assertEquals(ProviderStandIns.ZHANG + "/张三/2", last.number + "/" + last.name + "/" + last.count);
		tick(list, 2);
		click(log, R.id.button_2);
		confirm();
		assertEquals("成功清理2条通话记录", ShadowToast.getTextOfLatestToast());
		assertEquals(2, CallLogHelper.getCallLogCount(log.getContentResolver()));
		assertEquals(2, list.getCount());
		// Delete-all then removes the remaining 2 records, leaving the provider empty.
		click(log, R.id.button_1);
		confirm();
		assertEquals("成功清理2条通话记录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, CallLogHelper.getCallLogCount(log.getContentResolver()));
	}
}
