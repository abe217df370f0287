/*
 * Keeps the auto-kill setup in place. On creation it clears any pending timed-kill alarm and
 * registers an ETOptimizeReceiver for screen-off and alarm broadcasts, and it unregisters that
 * receiver on destroy. A start with the state-change action rereads the auto-kill preferences and
 * either cancels the alarm or schedules a repeating one whose broadcast reaches that receiver.
 * Alarms are identified by the uid request code and the alarm action, so cancelAlarm matches the
 * one set in onStart.
 */
package dalvevo.optimize.task;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import dalvevo.optimize.ETOptimizeApplication;

public class ETOptimizeService extends Service {
    /**
     * 定时查杀设置变更动作
     */
    public static final String TIMED_KILL_STATECHANGE_ACTION = "dalvevo.optimize.ACTION_AUTOKILL_STATECHANGE";

    /**
     * 定时查杀退出程序动作
     */
    public static final String TIMED_KILL_ALARM_ACTION = "dalvevo.optimize.ACTION_AUTOKILL_ALARM";

    /**
     * 唯一ID
     */
    private static final int uid = 1193439;
    /**
     * 系统设置对象
     */
    private SharedPreferences prefs;
    /**
     * Registered in onCreate and unregistered in onDestroy; screen-off broadcasts reach only
     * receivers registered at runtime, not ones declared in the manifest.
     */
    private ETOptimizeReceiver receiver;
    /**
     * Set in onCreate for the tasks that run on this service (autorunmgr.AutoRunStopTask).
     */
    public ETOptimizeApplication application;
    public ActivityManager activityManager;

    private void cancelAlarm() {
        Intent intentReset = new Intent(TIMED_KILL_ALARM_ACTION);
        // PendingIntent matching ignores extras, so this "mode" value does not keep the cancel
        // from matching an alarm set with "startAlarm".
        intentReset.putExtra("mode", "deleteAlarm");

        PendingIntent sender = PendingIntent.getBroadcast(this.getApplication(), uid, intentReset, 0);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        application = (ETOptimizeApplication) getApplication();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // The service starts with no alarm; one is set again only when a state-change start
        // arrives.
        cancelAlarm();

        receiver = new ETOptimizeReceiver();
        registerReceiver(receiver, receiver.createFilter());
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent or a null action is logged, and the start is ignored.
        if (intent == null) {
            Log.e("ETOptimizeService", "intent null");
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            Log.e("ETOptimizeService", "action null");
            return;
        }

        if (action.equals(TIMED_KILL_STATECHANGE_ACTION)) {

            boolean isAutoKill = prefs.getBoolean("killprocessauto", false);
            int autoKillRule = Integer.valueOf(prefs.getString("autokillerrule", "0"));

            // Any change cancels the old alarm. With auto-kill on and rule 0 nothing new is
            // scheduled, because screen-off handles that case.
            if (isAutoKill) {
                cancelAlarm();
                if (autoKillRule != 0) {
                    // The period is 6 seconds per rule step, in milliseconds: rule 5 gives
                    // 6*5*1000 = 30000, so the first kill comes 30 s from now and then every 30 s.
                    int time = 6 * autoKillRule * 1000;
                    Intent intentSet = new Intent(TIMED_KILL_ALARM_ACTION);
                    intentSet.putExtra("time", time);
                    intentSet.putExtra("mode", "startAlarm");

                    // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request
                    // code, so the new extras are the ones delivered.
                    PendingIntent sender = PendingIntent.getBroadcast(this.getApplicationContext(), uid, intentSet, PendingIntent.FLAG_CANCEL_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
                    // RTC alarms do not wake the device; one that comes due while the device
                    // sleeps is delivered only once it wakes.
                    alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + time, time, sender);
                }
            } else {
                cancelAlarm();
            }

        } else if (action.equals("dalvevo.optimize.ACTION_WIDGET_UPDATE")) {

        } else if (action.equals("dalvevo.optimize.ACTION_WIDGET_KILLTASK")) {

        }

    }

}
