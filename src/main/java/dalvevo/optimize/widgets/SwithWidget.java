/*
 * Drives a home-screen panel of twelve switch buttons. Each button carries a broadcast
 * PendingIntent back to this provider. onReceive then performs the toggle or opens a settings
 * activity; for a system state-change broadcast it redraws the matching icon and toasts the new
 * state. Every broadcast builds a fresh RemoteViews, rebinds all clicks, runs its branch,
 * refreshes the rotation, ringer and network icons, and pushes the view to every instance of the
 * widget. The static ringerMode is the ring button's position in a four-step cycle, and it is
 * re-read from the AudioManager at the end of each broadcast.
 */
package dalvevo.optimize.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import dalvevo.optimize.R;
import dalvevo.optimize.device.ConnectionToggle;
import dalvevo.optimize.device.DeviceUtil;

public class SwithWidget extends AppWidgetProvider {
    // ring button cycle: 0 silent, 1 ring with vibration, 2 ring only, 3 vibrate only
    private static int ringerMode = 0;

    /**
     * Rebuilt at the start of each onReceive. The helper methods write into it, and only the end
     * of onReceive pushes it.
     */
    private RemoteViews remoteViews;
    /**
     * Maps the device ringer state to the ring icon and the cycle index: silent gives 0, vibrate
     * gives 3, normal with ringer vibration on gives 1, and normal otherwise gives 2. Any other
     * mode leaves both unchanged.
     */
    private void updateRingerState(Context context) {
        AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        // Ringer vibration only matters in normal mode, where it separates index 1 from index 2.
        int vibrateSetting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
        switch (audioManager.getRingerMode()) {
        case AudioManager.RINGER_MODE_SILENT:
            remoteViews.setImageViewResource(R.id.ring_btn, R.drawable.led_off);
            ringerMode = 0;
            break;
        case AudioManager.RINGER_MODE_VIBRATE:
            remoteViews.setImageViewResource(R.id.ring_btn, R.drawable.vibrate);
            ringerMode = 3;
            break;
        case AudioManager.RINGER_MODE_NORMAL:
            if (vibrateSetting == AudioManager.VIBRATE_SETTING_ON) {
                remoteViews.setImageViewResource(R.id.ring_btn, R.drawable.led_9);
                ringerMode = 1;
            } else {
                remoteViews.setImageViewResource(R.id.ring_btn, R.drawable.led_0);
                ringerMode = 2;
            }
            break;
        default:
            break;
        }
    }

    /**
     * The button id doubles as the request code. PendingIntent matching ignores extras, so with
     * one shared code every button would resolve to the same intent and report the same switch_id.
     * Flags 0 reuses an existing intent as it is, which works because each code only ever carries
     * its own id.
     */
    private void bindClickIntent(Context context, int id) {
        Intent clickIntent = new Intent("dalvevo.optimize.ACTION_SWITCH_CLICK");
        clickIntent.putExtra("switch_id", id);
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, id, clickIntent, 0);
        remoteViews.setOnClickPendingIntent(id, clickPendingIntent);
    }

    private static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
      
    }
    
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        
    }
    
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        
    }

    /**
     * Full redraw from the current device state. Brightness, battery, lock and screen-time have no
     * state icon and are skipped. Called by onUpdate and by the catch-all branch of onReceive.
     */
    private void updateRemoteViewsState(Context context) {
        Log.d("DalvevoWidget", "SwithWidget:updateRemoteViewsState");
        remoteViews.setImageViewResource(R.id.wifi_btn, DeviceUtil.isWifiEnabled(context) ? R.drawable.on : R.drawable.off);
        // Bluetooth on uses btoff and off uses btground, the same pairing that the STATE_ON and
        // STATE_OFF cases in onReceive use.
        remoteViews.setImageViewResource(R.id.bluetooth_btn, DeviceUtil.isBluetoothEnabled(context) ? R.drawable.btoff : R.drawable.btground);
        remoteViews.setImageViewResource(R.id.sync_btn, DeviceUtil.isMasterSyncEnabled(context) ? R.drawable.sync_on : R.drawable.sync_off);
        remoteViews.setImageViewResource(R.id.gps_btn, DeviceUtil.isGpsEnabled(context) ? R.drawable.gps_on : R.drawable.gps_off);
        remoteViews.setImageViewResource(R.id.airplane_btn, DeviceUtil.isAirplaneModeOn(context) ? R.drawable.airplane_on : R.drawable.airplane_off);
        remoteViews.setImageViewResource(R.id.rotate_btn, DeviceUtil.isAutoRotationEnabled(context) ? R.drawable.rotate_on : R.drawable.rotate_off);
        updateRingerState(context);
        updateNetworkState(context);
    }

    /**
     * Shows data_off when there is no active network or it is unavailable. Otherwise the
     * mobile-data setting decides, so on a working Wi-Fi connection with mobile data enabled the
     * icon still shows data_on.
     */
    private void updateNetworkState(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if( activeNetworkInfo == null || !activeNetworkInfo.isAvailable() ){
            remoteViews.setImageViewResource(R.id.network_btn, R.drawable.data_off);
            return;
        }
        remoteViews.setImageViewResource(R.id.network_btn, DeviceUtil.isMobileDataEnabled(connectivityManager) ? R.drawable.data_on : R.drawable.data_off);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DalvevoWidget", "SwithWidget:" + intent.toString());
        // Each push replaces the whole view, so the click intents are bound again on every
        // broadcast or the buttons would lose them.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.logo_switchwidget);
        bindClickIntent(context, R.id.wifi_btn);
        bindClickIntent(context, R.id.network_btn);
        bindClickIntent(context, R.id.bluetooth_btn);
        bindClickIntent(context, R.id.sync_btn);
        bindClickIntent(context, R.id.gps_btn);
        bindClickIntent(context, R.id.brightness_btn);
        bindClickIntent(context, R.id.airplane_btn);
        bindClickIntent(context, R.id.rotate_btn);
        bindClickIntent(context, R.id.battery_btn);
        bindClickIntent(context, R.id.lock_btn);
        bindClickIntent(context, R.id.screen_time_btn);
        bindClickIntent(context, R.id.ring_btn);
        // Click broadcasts come from bindClickIntent and carry the pressed button's id as
        // switch_id.
        if ("dalvevo.optimize.ACTION_SWITCH_CLICK".equals(intent.getAction())) {
            // A missing extra gives 0, which matches no button, so only the trailing refresh runs.
            int clickId = intent.getIntExtra("switch_id", 0);
            try {
                // Analytics failures are caught so the switch action still happens.
                MobclickAgent.onEvent(context, "widget", "switch");
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (clickId) {
            case R.id.wifi_btn:
                DeviceUtil.toggleWifi(context);
                break;
            case R.id.network_btn:
                ConnectionToggle.toggleMobileData(context);
                break;
            case R.id.bluetooth_btn:
                DeviceUtil.toggleBluetooth(context);
                break;
            case R.id.sync_btn:
                DeviceUtil.toggleMasterSync(context);
                break;
            case R.id.gps_btn:
                DeviceUtil.toggleGps(context);
                break;
            case R.id.brightness_btn:
                // Brightness, lock and screen-time open activities. A receiver context has no
                // task, hence FLAG_ACTIVITY_NEW_TASK.
                Intent setBrightness = new Intent(context, SetBrightnessActivity.class);
                setBrightness.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(setBrightness);
                break;
            
            case R.id.airplane_btn:
                DeviceUtil.toggleAirplaneMode(context);
                break;
            
            case R.id.rotate_btn:
                DeviceUtil.toggleAutoRotation(context);
                break;
            case R.id.battery_btn:
                DeviceUtil.openPowerUsage(context);
                break;
            case R.id.lock_btn:
                Intent intentLockScreen = new Intent(context, StartLockScreenActivity.class);
	               intentLockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	               context.startActivity(intentLockScreen);
                break;
            case R.id.screen_time_btn:
	               Intent setScreenTimeout = new Intent(context, SetScreenTimeOut.class);
	               setScreenTimeout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	               context.startActivity(setScreenTimeout);
                break;
            
            case R.id.ring_btn:
                AudioManager audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
                // Advances the cycle with wrap-around: from 3 (vibrate) a press gives 4, which
                // resets to 0 (silent). The trailing updateRingerState then re-reads the real mode
                // and sets ringerMode and the icon from what the device reports.
                ringerMode++;
                if (ringerMode >= 4) {
                    ringerMode = 0;
                }
                if (ringerMode == 1) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                    showToast(context, "振铃模式");
                } else if (ringerMode == 2) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    // ONLY_SILENT keeps the ringer from vibrating in normal mode.
                    // updateRingerState reads that back as index 2 because it is not
                    // VIBRATE_SETTING_ON.
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ONLY_SILENT);
                    showToast(context, "铃音模式");
                } else if (ringerMode == 0) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                    showToast(context, "静音模式");
                } else if (ringerMode == 3) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ONLY_SILENT);
                    showToast(context, "振动模式");
                }
                break;
            default:
                break;
            }
            
        } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            // Both transitional states show off1; only the final enabled and disabled states
            // toast.
            switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
                remoteViews.setImageViewResource(R.id.wifi_btn, R.drawable.off1);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                remoteViews.setImageViewResource(R.id.wifi_btn, R.drawable.off);
                showToast(context, "WIFI已关闭");
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                remoteViews.setImageViewResource(R.id.wifi_btn, R.drawable.off1);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                remoteViews.setImageViewResource(R.id.wifi_btn, R.drawable.on);
                showToast(context, "WIFI已开启");
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                remoteViews.setImageViewResource(R.id.wifi_btn, R.drawable.off);
                break;
            default:
                break;
            }
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Only a change on the mobile network sets the icon and toasts. The trailing
            // updateNetworkState call then sets network_btn again from the connectivity manager,
            // so that call decides the final icon.
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo.getTypeName().equals("mobile")) {
                remoteViews.setImageViewResource(R.id.network_btn, noConnectivity ? R.drawable.data_off : R.drawable.data_on);
                showToast(context, noConnectivity ? "数据已关闭" : "数据已开启");
            }
        } else if (intent.getAction().equals("com.android.internal.telephony.MOBILE_DATA_CHANGED")) {
            // mobile data icon is refreshed below
        } else if (intent.getAction().equals("android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED") || intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // The older and the current Bluetooth actions are handled alike, both reading
            // EXTRA_STATE; turning on and turning off share the bt icon.
            int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueToothState) {
            case BluetoothAdapter.STATE_OFF:
                remoteViews.setImageViewResource(R.id.bluetooth_btn, R.drawable.btground);
                showToast(context, "蓝牙已关闭");
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                remoteViews.setImageViewResource(R.id.bluetooth_btn, R.drawable.bt);
                break;
            case BluetoothAdapter.STATE_ON:
                remoteViews.setImageViewResource(R.id.bluetooth_btn, R.drawable.btoff);
                showToast(context, "蓝牙已开启");
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                remoteViews.setImageViewResource(R.id.bluetooth_btn, R.drawable.bt);
                break;
            default:
                break;
            }
        } else if (intent.getAction().equals("com.android.sync.SYNC_CONN_STATUS_CHANGED")) {
            // This branch and the GPS one read the live setting instead of an extra, and read it
            // again for the toast.
            remoteViews.setImageViewResource(R.id.sync_btn, DeviceUtil.isMasterSyncEnabled(context) ? R.drawable.sync_on : R.drawable.sync_off);
            showToast(context, !DeviceUtil.isMasterSyncEnabled(context) ? "同步已关闭" : "同步已开启");
        } else if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            remoteViews.setImageViewResource(R.id.gps_btn, DeviceUtil.isGpsEnabled(context) ? R.drawable.gps_on : R.drawable.gps_off);
            showToast(context, !DeviceUtil.isGpsEnabled(context) ? "GPS已关闭" : "GPS已开启");
        } else if (intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            // Airplane mode comes from the broadcast's boolean "state" extra, which is false when
            // absent.
            boolean state = intent.getBooleanExtra("state", false);
            remoteViews.setImageViewResource(R.id.airplane_btn, state ? R.drawable.airplane_on : R.drawable.airplane_off);
            showToast(context, !state ? "飞行模式已关闭" : "飞行模式已开启");
        } else {
	               // This class never calls super.onReceive, so the standard widget lifecycle
	               // actions are dispatched here by hand.
	               final String action = intent.getAction();
	               if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
	                   final Bundle extras = intent.getExtras();
	                   if (extras!=null) {
	                       final int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
	                       // Null or empty id arrays skip the update.
	                       if (appWidgetIds != null && appWidgetIds.length > 0) {
	                           // onUpdate only fills the view; the push happens at the end of this
	                           // method.
	                           this.onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
	                       }
	                   }
	               } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
	                   final Bundle extras = intent.getExtras();
	                   if (extras!=null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
	                       final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
	                       this.onDeleted(context, new int[]{appWidgetId});
	                   }
	               } else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
	                   this.onEnabled(context);
	               } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
	                   this.onDisabled(context);
	               }else{
            
                // Any other action gets a full icon refresh.
                updateRemoteViewsState(context);
	               }
            
        }
        // Rotation and ringer have no broadcast branch, and the network branch covers only mobile
        // changes, so all three are refreshed after every branch. The view then goes to all
        // instances through the provider's ComponentName.
        remoteViews.setImageViewResource(R.id.rotate_btn, DeviceUtil.isAutoRotationEnabled(context) ? R.drawable.rotate_on : R.drawable.rotate_off);
        updateRingerState(context);
        updateNetworkState(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(new ComponentName(context, SwithWidget.class), remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Ignores the given ids and manager; this only fills remoteViews, which onReceive pushes
        // afterwards.
        updateRemoteViewsState(context);
    }
}
