/*
 * Broadcast receiver for package changes. For an added package, it may post a notification that
 * shows the app's label, icon and APK size and opens the app's details screen. For a removed
 * package, it deletes that package's autorun rows through the application's database.
 */
package dalvevo.optimize;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.widget.RemoteViews;

import java.io.File;

import dalvevo.optimize.device.DeviceUtil;

/**
 * On install, offers to move the new app to the SD card. On removal (not an update), drops the
 * app's autorun rows.
 */
public class PackageIntentReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// 检测新应用安装完毕
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {

			// The data URI has the form package:com.example.app, and its scheme-specific part is
			// the package name.
			String packageName = intent.getData()
					.getEncodedSchemeSpecificPart();
			// This is the file name that Android's default SharedPreferences use. The prompt is on
			// unless notifymove is stored as false.
			SharedPreferences preferences = context.getSharedPreferences(
					context.getPackageName() + "_preferences",
					Context.MODE_PRIVATE);
			// /如果程序设置为开启转移应用推荐后在执行,否则忽略
			if (!preferences.getBoolean("notifymove", true)) {
				return;
			}
			try {

				ApplicationInfo info = context.getPackageManager().getApplicationInfo(
						packageName, 0);

				// 如果应用安装位置不允许转移,则忽略
				if (!DeviceUtil.isInstallLocationAllowed(
						context.getPackageManager(), info)) {
					return;
				}
				// 已安装在SD卡上的应用则忽略
				if ((info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
					return;
				}

				String label = info.loadLabel(context.getPackageManager())
						.toString();
				// 提示框内容
				String title = "软件移动(ET优化大师提醒)";
				// The size shown is the APK file's length only, without data or cache.
				File file = new File(info.sourceDir);
				String size = Formatter.formatFileSize(context, file.length());
				String tickerText = "ET优化大师:" + label + "软件移动提醒";
				Notification notification = new Notification(
						R.drawable.icon_clean, tickerText,
						System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击通知后自动取消
				notification.contentView = new RemoteViews(
						context.getPackageName(),
						R.layout.layout_status_win_move);
				notification.contentView.setTextViewText(R.id.soft_name,
						title);
				notification.contentView.setTextViewText(R.id.describe,
						String.format("%s可移至SD卡，节省%s空间", label, size));
				notification.contentIntent = PendingIntent.getActivity(context,
						0, DeviceUtil.createAppDetailsIntent(packageName), 0);
				// Any drawable type (adaptive icons too) is drawn into a bitmap of its own size.
				Drawable drawable = info.loadIcon(context.getPackageManager());
				Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				drawable.draw(new Canvas(bitmap));
				notification.contentView.setImageViewBitmap(R.id.image_icon,
						bitmap);
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Because the id is fixed, each new prompt replaces the previous one instead of
				// stacking.
				notificationManager.notify(123213213, notification);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		// 检测应用已经被卸载

		// An update also sends this broadcast, with EXTRA_REPLACING set; the app stays installed.
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			String packageName = intent.getData()
					.getEncodedSchemeSpecificPart();
			// Only autorun rows are removed here; process-table rows for the package are pruned by
			// markRunningProcesses when it next finds the package missing.
			ETOptimizeApplication.getInstance().database
					.removeAutoRun(packageName);
		}
		// 应用状态发生改变
		if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
			String packageName = intent.getData()
					.getEncodedSchemeSpecificPart();

		}
	}

}
