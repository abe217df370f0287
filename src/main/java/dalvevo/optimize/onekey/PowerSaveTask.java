/*
 * Applies power settings one after another, reporting a line and pausing 200 ms after each, so the
 * log updates step by step. Bluetooth, sync and GPS are changed only when reported on, yet each
 * success line is reported in every case. The run ends with a hint pointing to battery management.
 */
package dalvevo.optimize.onekey;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import dalvevo.optimize.device.DeviceUtil;

/**
* 节电任务:
*   1.   关闭蓝牙
*   2.   关闭自动同步
*   3.   关闭GPS定位
*   4.   设置屏幕超时
*   5.   设置自动亮度
*   6.   提示，更多节电选项进入“电池管理”
*/
public final class PowerSaveTask extends OptimizeTask {
   private Context context;

   public PowerSaveTask(Context context, ProgressListener listener) {
        super(listener);

        this.context = context;
    }

    @Override
    public final void run() {
       // 节电设置结果
        onProgress("节电设置结果");
       pause(200L);

       // 关闭蓝牙
        if (DeviceUtil.isBluetoothEnabled(context)) {
            DeviceUtil.toggleBluetooth(context);
        }
        onProgress("蓝牙已关闭！");
        pause(200L);

       // 关闭自动同步
        if (DeviceUtil.isMasterSyncEnabled(context)) {
            DeviceUtil.toggleMasterSync(context);
        }
        onProgress("自动同步已关闭！");
        pause(200L);

       // 关闭GPS功能
        if (DeviceUtil.isGpsEnabled(context)) {
            Intent gpsIntent = new Intent();

            // Sends a broadcast to the system settings widget provider built from this intent; a
            // CanceledException is printed and the run continues.
            gpsIntent.setClassName("com.android.settings",
                    "com.android.settings.widget.SettingsAppWidgetProvider");
            gpsIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
            gpsIntent.setData(Uri.parse("custom:3"));

            try {
                PendingIntent.getBroadcast(context, 0, gpsIntent, 0).send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
        onProgress("GPS功能已关闭！");
        pause(200L);

        // 设置屏幕超时为30S
        DeviceUtil.setScreenOffTimeout(context, 30 * 1000);
       onProgress("屏幕超时设置为30S");
        pause(200L);

       // 设置自动亮度
        DeviceUtil.setScreenBrightnessMode(context.getContentResolver(),
       Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
       onProgress("屏幕亮度设置为自动");
        pause(200L);

       // 提示
        onProgress("更多省电设置请进入电池管理");
    }
}
