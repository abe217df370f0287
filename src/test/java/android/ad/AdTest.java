/*
 * Drives the ad features end to end under Robolectric, as a user would: the clean-up screen's
 * rotating banner, paying points to remove it, the offer wall whose downloads earn points, push
 * ads raised by an alarm, feedback, and the update check. Each test finds views by their visible
 * text and clicks them, then waits on the main looper for the asynchronous loads to land. setUp
 * seeds the device, the providers and the ad server, and clears the PointsManager and
 * DownloadManager singletons, so no test sees another's points or downloads.
 */
package android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.ad.appoffer.AOActivity;
import android.ad.appoffer.DownloadManager;
import android.ad.appoffer.PActivity;
import android.ad.appoffer.PointsManager;
import android.ad.appoffer.ReportActivity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import dalvevo.optimize.R;
import dalvevo.optimize.clear.ClearActivity;
import dalvevo.optimize.main.ETOptimizeActivity;
import stubs.device.AdServerStandIn;
import stubs.device.DeviceStandIn;
import stubs.device.ProviderStandIns;
import stubs.device.StartApp;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		DeviceStandIn.seed(app);
		ProviderStandIns.seed(app);
		AdServerStandIn.start();
		// Both managers keep a static instance, so without this reset points awarded in one test
		// would still be there in the next.
		ReflectionHelpers.setStaticField(PointsManager.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
	}

	/**
	 * Each round moves the main looper's clock on 200 ms and then sleeps 10 ms of real time, which
	 * lets background loaders finish. After at most 500 rounds (100 s of looper time) the final
	 * assertion fails the test if the condition still does not hold.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The shown view whose text is text, as a user finds it. */
	private static View find(View root, String text) {
		// Only a shown view can match, so text in a hidden or collapsed part of the tree is never
		// returned, the way a user could not tap it.
		if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		// Depth-first over children in order, so the first match in layout order wins, and a leaf
		// view ends the search with null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void click(View view) {
		// Idling afterwards runs whatever the click posted, such as toasts and dialogs, before the
		// test asserts.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int points() {
		// A one-element array lets the lambda write the result; -1 stays only if queryPoints does
		// not call back before it returns.
		int[] points = { -1 };
		PointsManager.getInstance(app).queryPoints(p -> points[0] = p);
		return points[0];
	}

	private AlertDialog dialog(String title) throws InterruptedException {
		// Matching on the title as well keeps a dialog from an earlier step from satisfying the
		// wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private ActivityController<AOActivity> wall(Intent intent) throws InterruptedException {
		ActivityController<AOActivity> wall = Robolectric.buildActivity(AOActivity.class, intent).setup().visible();
		// The wall counts as loaded once the "今日快讯" offer is on screen.
		waitFor(() -> find(wall.get().getWindow().getDecorView(), "今日快讯") != null);
		return wall;
	}

	/**
	 * Native graphics mode decodes real bitmaps, so the image check below compares actual cached
	 * bitmaps.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void clearScreenBannerShowsAndRotatesAds() throws Exception {
		ClearActivity clear = Robolectric.buildActivity(ClearActivity.class).setup().visible().get();
		AdView ad = (AdView) ((ViewGroup) clear.findViewById(R.id.layout_ad)).getChildAt(0);
		// The banner first shows one ad and then rotates to the next one on its own.
		waitFor(() -> "象棋大师".equals(ad.titleView.getText().toString()));
		assertEquals("免费下载，随时对弈", ad.textView.getText().toString());
		waitFor(() -> "今日快讯".equals(ad.titleView.getText().toString()));
		ImageCache cache = AdPrefs.getInstance(app).getImageCache();
		// The comparison uses reference equality, so the banner must use the very bitmap held in
		// the cache for its current item's URL, not a second decode.
		waitFor(() -> ((BitmapDrawable) ad.imageView.getDrawable()).getBitmap() == cache.get(ad.currentItem.imageUrl));
	}

	@Test
	public void bannerRemovesAdsOnlyForEnoughPoints() throws Exception {
		ClearActivity clear = Robolectric.buildActivity(ClearActivity.class).setup().visible().get();
		View container = clear.findViewById(R.id.layout_ad);
		click(find(container, "去广告"));
		// The confirm dialog's message ends with the current balance, 0 here, because the
		// singleton was reset in setUp.
		AlertDialog ask = dialog("去广告");
		assertTrue(shadowOf(ask).getMessage().toString().endsWith("您的当前积分：0"));
		click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("积分不足,请下载应用免费获取积分", ShadowToast.getTextOfLatestToast());
		// With too few points, confirming opens the offer wall with the "points" extra and leaves
		// the banner shown.
		Intent offers = shadowOf(clear).getNextStartedActivity();
		assertEquals(AOActivity.class.getName(), offers.getComponent().getClassName());
		assertTrue(offers.getBooleanExtra("points", false));
		assertEquals(View.VISIBLE, container.getVisibility());

		// With 3 points the removal succeeds and leaves 2, so it costs 1 point.
		PointsManager.getInstance(app).awardPoints("test", 3);
		click(find(container, "去广告"));
		click(dialog("去广告").getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("去广告成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(2, points());
		// A fresh screen also hides the container, so the removal is remembered beyond the
		// activity.
		clear = Robolectric.buildActivity(ClearActivity.class).setup().get();
		assertEquals(View.GONE, clear.findViewById(R.id.layout_ad).getVisibility());

		// Asking to spend 3 from a balance of 2 leaves the balance unchanged.
		PointsManager.getInstance(app).spendPoints("free", 3);
		assertEquals(2, points());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void offerWallDownloadAndInstallEarnPointsWithinTwoMinutes() throws Exception {
		ActivityController<AOActivity> controller = wall(new Intent(app, AOActivity.class).putExtra("points", true));
		AOActivity wall = controller.get();
		// Title, then its parent, then that parent's parent is the row holding the title, the
		// points badge and the download button.
		View chess = (View) find(wall.getWindow().getDecorView(), "象棋大师").getParent().getParent();
		assertTrue(find(chess, "5积分") != null);
		// The button text has to fit on one line.
		assertEquals(1, ((TextView) find(chess, "免费下载")).getLineCount());
		click(find(chess, "免费下载"));
		assertEquals("开始下载,请稍侯...", ShadowToast.getTextOfLatestToast());
		click(dialog("下载完成").getButton(DialogInterface.BUTTON_POSITIVE));
		NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
		int shown = shadowOf(nm).size();
		// Installing the package the wall started, while still inside the time window, credits the
		// offer's 5 points and removes one notification.
		AdServerStandIn.install(app, shadowOf(wall).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, points());
		assertEquals("获得5积分", ShadowToast.getTextOfLatestToast());
		assertEquals(shown - 1, shadowOf(nm).size());
		// Pausing and resuming the wall reloads it, so the row now shows the app as installed.
		controller.pause().resume();
		waitFor(() -> find(chess, "已安装") != null);

		View news = (View) find(wall.getWindow().getDecorView(), "今日快讯").getParent().getParent();
		click(find(news, "免费下载"));
		click(dialog("下载完成").getButton(DialogInterface.BUTTON_POSITIVE));
		// Advancing the clock 2 minutes before the install puts it past the window, so the balance
		// stays at 5.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		AdServerStandIn.install(app, shadowOf(wall).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, points());
	}

	@Test
	public void pushAdNotificationOpensDetailPageThatDownloads() throws Exception {
		// The clock is moved on 7 hours before wifi connects; the connectivity broadcast then
		// leads to an alarm being scheduled for the push.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(7));
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The shadow's factory does not fill in the type name, so it is set by reflection to make
		// getTypeName() return "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
		shadowOf(Looper.getMainLooper()).idle();
		AlarmManager alarms = (AlarmManager) app.getSystemService(AlarmManager.class);
		Intent push = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		// The alarm's intent is handled first, then each service that handling started; only
		// PService intents are run, the rest are skipped.
		for (Intent started = push; started != null; started = shadowOf(app).getNextStartedService())
			if (PService.class.getName().equals(started.getComponent().getClassName()))
				Robolectric.buildService(PService.class, started).create().get().onHandleIntent(started);
		NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
		// The push notification is posted with android.R.id.background as its id.
		Notification notification = shadowOf(nm).getNotification(android.R.id.background);
		assertEquals("离线地图", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("不用流量也能导航", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(AdPrefs.getInstance(app).getImageCache().get("http://client.adlist.example/img/map_image.png") != null);

		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		PActivity page = Robolectric.buildActivity(PActivity.class, tap).setup().visible().get();
		assertTrue(find(page.getWindow().getDecorView(), "离线地图") != null);
		click(find(page.getWindow().getDecorView(), "免费下载"));
		// Downloading from the detail page finishes the page and cancels the push notification,
		// then opens the offer wall, where the download completes.
		assertTrue(page.isFinishing());
		assertNull(shadowOf(nm).getNotification(android.R.id.background));
		wall(shadowOf(page).getNextStartedActivity());
		dialog("下载完成");
	}

	@Test
	public void feedbackFromOfferWallReachesServer() throws Exception {
		AOActivity wall = wall(new Intent(app, AOActivity.class).putExtra("points", true)).get();
		click(find(wall.getWindow().getDecorView(), "反馈"));
		ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(wall).getNextStartedActivity()).setup().visible().get();
		View root = report.getWindow().getDecorView();
		click(find(root, "安装后没有获得积分"));
		((EditText) report.findViewById(R.id.msg)).setText("装了没积分");
		click(find(root, "提交"));
		waitFor(() -> "感谢您的反馈,我们会尽快处理.".equals(ShadowToast.getTextOfLatestToast()));
		// The server receives the report as "1:" followed by the typed message.
		assertTrue(AdServerStandIn.reports.contains("1:装了没积分"));
	}

	@Test
	public void mainScreenUpdateChecksFindNewVersion() throws Exception {
		ETOptimizeActivity main = StartApp.launch();
		// Declining the update prompt shown at launch does not stop menu item 2 from running the
		// check again, and accepting it opens the download address.
		click(dialog("发现新版本 1.1").getButton(DialogInterface.BUTTON_NEGATIVE));
		shadowOf(main).clickMenuItem(2);
		click(dialog("发现新版本 1.1").getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("http://update.adhost.example/apk/dalvevo.optimize.apk", shadowOf(main).getNextStartedActivity().getDataString());
	}
}
