package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.ad.AdPrefs;
import android.ad.AdView;
import android.ad.ImageCache;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dalvevo.optimize.R;
import dalvevo.optimize.main.ETOptimizeActivity;
import dalvevo.optimize.main.Welcome;

/**
 * The start command (see README), not a test: runs the app under Robolectric on the device
 * stand-in from its launcher activity, prints what the main screen shows and writes a PNG of it
 * to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Activity main = launch();
		GridView grid = (GridView) main.findViewById(R.id.grid_tools);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View row = grid.getChildAt(i);
			System.out.println("== " + ((TextView) row.findViewById(R.id.txt_title)).getText());
			System.out.println(((TextView) row.findViewById(R.id.txt_details)).getText());
		}
		// The app runs on until its banner shows an ad with the ad's picture.
		AdView ad = (AdView) ((ViewGroup) main.findViewById(R.id.layout_ad)).getChildAt(0);
		ImageCache pictures = AdPrefs.getInstance(main).getImageCache();
		for (int i = 0; i < 60 && (ad.currentItem == null
				|| ((BitmapDrawable) ad.imageView.getDrawable()).getBitmap() != pictures.get(ad.currentItem.imageUrl)); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(50);
		}
		System.out.println("== banner: " + ad.titleView.getText());
		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png.getAbsolutePath());
	}

	/**
	 * Seeds the host, sends the battery broadcast, opens the launcher splash, follows it to the
	 * main screen and waits until the app loader has called back.
	 */
	public static ETOptimizeActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.setProperty("dalvevo.su.command", "stubs/su");
		AdServerStandIn.start();
		DeviceStandIn.seed(app);
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
		battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
		battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
		battery.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
		battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
		battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 280);
		battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
		app.sendStickyBroadcast(battery);
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		ETOptimizeActivity main = Robolectric.buildActivity(ETOptimizeActivity.class, next).setup().visible().get();
		GridView grid = (GridView) main.findViewById(R.id.grid_tools);
		// The loader thread's call back fills the process tool's details.
		long end = System.currentTimeMillis() + 10000;
		do {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		} while (((TextView) grid.getChildAt(1).findViewById(R.id.txt_details)).length() == 0
				&& System.currentTimeMillis() < end);
		return main;
	}
}
