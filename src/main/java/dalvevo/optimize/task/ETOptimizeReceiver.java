/*
 * Kills background apps in response to two broadcasts: screen-off, when the auto-kill setting is
 * on with rule 0, and the repeating timed-kill alarm that ETOptimizeService schedules. The service
 * registers an instance at runtime with the filter from createFilter. onReceive stores the
 * ActivityManager that killUnusedProcesses then uses, so it must run first.
 */
package dalvevo.optimize.task;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.device.DeviceUtil;

public class ETOptimizeReceiver extends BroadcastReceiver {
    /**
     * Built on the first call and reused; every later call returns the same filter object.
     */
    private static IntentFilter filter = null;
    private ActivityManager activityManager;

    public static IntentFilter createFilter() {
        if (filter == null) {
            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(ETOptimizeService.TIMED_KILL_ALARM_ACTION);
        }
        return filter;
    }

    private void killUnusedProcesses() {
        // Only the top task is fetched; its package is treated as the foreground app and spared
        // below.
        List<ActivityManager.RunningTaskInfo> tasks = this.activityManager.getRunningTasks(1);
        List<TaskItem> processList = ETOptimizeApplication.getInstance().loader.getProcessItems();
        for (TaskItem process : processList) {
            if (process.isProtected()) {
                continue;
            }

            // A row is passed to restartApp only when it is neither the foreground package nor a
            // system app; protected rows were already skipped above.
            if (!process.getPackageName().equals(tasks.get(0).topActivity.getPackageName()) & !process.getAppInfo().isSystemApp()) {
                DeviceUtil.restartApp(this.activityManager, process.getPackageName());
                Log.d("TAG", "kill:" + process.getAppName() + " packageName:" + process.getPackageName());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Log.i("TAG", intent.getAction() + intent.getStringExtra("mode"));

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            boolean isAutoKill = prefs.getBoolean("killprocessauto", false);
            // The rule is stored as a string, so it must parse as a decimal integer or this throws
            // NumberFormatException.
            int autoKillRule = Integer.valueOf(prefs.getString("autokillerrule", "0"));

            if (isAutoKill && autoKillRule == 0) {
                killUnusedProcesses();
            }
        } else if (intent.getAction().equals(ETOptimizeService.TIMED_KILL_ALARM_ACTION)) {
            // Alarm broadcasts kill without checking the preferences; cancelling the alarm is what
            // turns this path off.
            killUnusedProcesses();
        }
    }
}
