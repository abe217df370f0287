/*
 * Broadcast receiver with three roles. An ACTION_SHOW_TIP broadcast shows a toast only if the
 * named package is in the foreground, then returns. A PACKAGE_ADDED broadcast records the package
 * in a per-app list and reads, then resets, the download record kept for it in AdConfig. If the
 * install came within two minutes of the download, it marks the package installed, awards points
 * and may schedule a tip; it then cancels the download notification. Every other broadcast, and
 * PACKAGE_ADDED after that handling, can start a push round once the push interval has passed. A
 * push round asks PService for versions now and runs its display mode later.
 */
package android.ad;

import android.ad.appoffer.PointsManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

public class InstallReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The tip action is sent by the alarm scheduled below. Returning early means a tip never
		// starts the push check at the end.
		if ("android.ad.ACTION_SHOW_TIP".equals(intent.getAction())) {
			String pkgName = intent.getStringExtra("pkgName");
			String tips = intent.getStringExtra("tips");
			// getRunningTasks(1) returns only the foreground task, so the toast appears only while
			// the installed app is on top.
			for (ActivityManager.RunningTaskInfo taskInfo : ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1)) {
				if (taskInfo.topActivity.getPackageName().equals(pkgName)) {
					Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
				}
			}
			
			return;
		}
		
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			SharedPreferences backupPrefs = context.getSharedPreferences("applist_" + context.getPackageName(), Context.MODE_PRIVATE);
			// For data package:com.example.app this yields com.example.app, which becomes the
			// prefix of every per-package key below.
			String pkgSpecificPart = intent.getData().getEncodedSchemeSpecificPart();
			SharedPreferences.Editor backupEditor = backupPrefs.edit();
			backupEditor.putBoolean(pkgSpecificPart, true);
			backupEditor.commit();
			
			// The _t, _p, _n, _f and _m keys hold this package's download time, points,
			// notification ID, file name and message. A missing key defaults to 0, to pkg.apk or
			// to an empty string.
			SharedPreferences prefs = context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
			long dlTime = prefs.getLong(pkgSpecificPart + "_t", 0);
			int point = prefs.getInt(pkgSpecificPart + "_p", 0);
			final int notificationID = prefs.getInt(pkgSpecificPart + "_n", 0);
			String file = prefs.getString(pkgSpecificPart + "_f", pkgSpecificPart + ".apk");
			String message = prefs.getString(pkgSpecificPart + "_m", "");
			
			// Resetting _t to 0 means a later reinstall computes timeSpent as the whole epoch
			// time, far beyond the window, so points are not awarded twice. The message is written
			// back unchanged.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong(pkgSpecificPart + "_t", 0);
			editor.putInt(pkgSpecificPart + "_p", 0);
			editor.putInt(pkgSpecificPart + "_n", 0);
			editor.putString(pkgSpecificPart + "_f", pkgSpecificPart + ".apk");
			editor.putString(pkgSpecificPart + "_m", message);
			editor.commit();
			
			final long currTime = System.currentTimeMillis();
			final long timeSpent = currTime - dlTime;
			AdLog.info(context.getPackageName() + " " + intent.getAction() + ":" + pkgSpecificPart +
					" time:" + timeSpent + " points:" + point + " notificationID:" + notificationID + " message:" + message);
			// Only an install within 120000 ms of the recorded download counts. For example, a
			// download at T and an install at T+90000 qualifies. A missing record gives dlTime 0
			// and fails the check.
			if (timeSpent > 0 && timeSpent < 120000) {
				AdUtils.markInstalled(context, pkgSpecificPart);
				if (point > 0) {
					// With no message, a short toast shows the points earned.
					if (TextUtils.isEmpty(message))
						Toast.makeText(context, "获得" + point + "积分", Toast.LENGTH_SHORT).show();
					else if(message.lastIndexOf("注册") < 0) {
						Toast.makeText(context, message, Toast.LENGTH_LONG).show();
						
						AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
						Intent tipIntent = new Intent("android.ad.ACTION_SHOW_TIP");
						tipIntent.putExtra("pkgName", pkgSpecificPart);
						tipIntent.putExtra("tips", "获得" + point + "积分");
						// One minute later this broadcasts ACTION_SHOW_TIP, which is handled at
						// the top of onReceive. FLAG_CANCEL_CURRENT with request code 0 replaces
						// any tip still pending.
						alarmMgr.set(AlarmManager.RTC, currTime + 60 * 1000, PendingIntent.getBroadcast(context, 0, tipIntent, PendingIntent.FLAG_CANCEL_CURRENT));
					}
					
					PointsManager.getInstance(context).awardPoints("appOffer", point);
					
				}
				
				// When external storage is not mounted, the file named in _f is removed from the
				// app cache directory once the install succeeds.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					new File(context.getCacheDir(), file).delete();
				}
			}
			
			// 取消通知
			((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationID);
		}
		
		// 安装推送
		final long currTime = System.currentTimeMillis();
		// This check runs for every action except ACTION_SHOW_TIP, which returned earlier.
		long timeDelta = currTime - AdPrefs.getInstance(context).getLastPushTime();
		long timeInterval = AdPrefs.getInstance(context).getPushInterval();
		long delay = AdPrefs.getInstance(context).getPushDelay();
		// Example: with an interval of 3600000 and the last push 4000000 ms ago, timeDelta exceeds
		// the interval and a round starts. The time is stored first, so broadcasts that arrive
		// meanwhile skip the round.
		if (timeDelta >= timeInterval) {
			AdPrefs.getInstance(context).setLastPushTime(currTime);
			
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent pintent = new Intent(context, PService.class);
			pintent.putExtra("mode", 0);
			// pushTrigger is 1 for installs, 2 for connectivity changes and 0 otherwise. It is
			// passed both as the mode 0 extra and as the type of the version request.
			int pushTrigger = 0;
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
				pushTrigger = 1;
			else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
				pushTrigger = 2;
			
			pintent.putExtra("pushTrigger", pushTrigger);
			com.mobclick.android.MobclickAgent.onEvent(context, "push", "push_" + intent.getAction());
			// 获取服务器端最新版本号
			PService.requestPush(context, pushTrigger, 1);
			// Version requests (mode 3) start immediately, while the mode 0 display run waits for
			// the push delay. FLAG_CANCEL_CURRENT replaces any earlier pending run.
			alarmMgr.set(AlarmManager.RTC, currTime + delay, PendingIntent.getService(context, 0, pintent, PendingIntent.FLAG_CANCEL_CURRENT));
		}
	}

}
