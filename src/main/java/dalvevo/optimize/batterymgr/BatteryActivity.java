/*
 * Battery management screen: it shows battery readings and uptime, offers quick toggles for Wi-Fi,
 * Bluetooth, GPS, airplane mode, master sync, auto-rotation and ringer mode, and links to
 * brightness, screen timeout, lock screen and system settings. onCreate either hands a shortcut
 * intent to DeviceUtil and finishes, or inflates the layout, finds the views and builds six
 * broadcast receivers. onResume paints each toggle from the current device state, registers those
 * receivers and sends message 492353 to the shared handler. onPause unregisters the same receivers
 * and removes that message, so the two methods must stay paired. Short clicks go to onClick; long
 * clicks go to onLongClick, which opens related system settings.
 */
package dalvevo.optimize.batterymgr;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dalvevo.optimize.R;
import dalvevo.optimize.device.ConnectionToggle;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.optimize.widgets.SetBrightnessActivity;
import dalvevo.optimize.widgets.SetScreenTimeOut;
import dalvevo.optimize.widgets.StartLockScreenActivity;

public class BatteryActivity extends Activity implements OnClickListener,
		OnLongClickListener {

	/**
	 * Battery readout views; this class only looks them up in onCreate and never writes their text
	 * itself.
	 */
	TextView textLevel, textStatus, textHealth, textVoltage, textTemperature,
			textTechnology;

	private TextView textUptime;

	private TextView textRingMode;

	ImageView imageBatteryTip, imageWifi, imageBluetooth, imageGps,
			imageAirplane;

	private ImageView imageAppShortcut;

	private Button buttonMobileData, buttonBrightness;

	private ImageView imageRingMode;

	private ImageView imageMobileDataState;

	/**
	 * Position of the ringer mode in the click cycle: 0 silent, 1 ring with vibrate, 2 ring only,
	 * 3 vibrate only. updateRingerMode derives it from AudioManager and onClick advances it.
	 */
	private int ringerState;

	private ImageView imageLockScreen;

	private ImageView imageScreenTimeout;

	CheckBox syncCheckBox;

	final void showToast(String text) {

		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private AudioManager audioManager;

	/**
	 * Reads the ringer mode and the ringer vibrate setting, then sets the label, the icon and
	 * ringerState to match. It needs audioManager from onCreate. In normal mode only
	 * VIBRATE_SETTING_ON counts as ring with vibrate, and any other setting gives state 2. A mode
	 * with no case leaves everything unchanged.
	 */
	final void updateRingerMode() {

		// Get the ringer mode from the AudioManager
		int ringerVibrate = this.audioManager
				.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
		int notificationVibrate = this.audioManager
				.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION);
		int ringerMode = this.audioManager.getRingerMode();

		Log.d("WIFI", "VIBRATE_TYPE_RINGER:" + ringerVibrate
				+ " VIBRATE_TYPE_NOTIFICATION:" + notificationVibrate + " Audio:" + ringerMode);

		switch (ringerMode) {

		// silent mode
		case AudioManager.RINGER_MODE_SILENT: {

			textRingMode.setText("静音");
			imageRingMode.setImageResource(R.drawable.mute);
			ringerState = 0;
			break;
		}

		// vibrate mode
		case AudioManager.RINGER_MODE_VIBRATE: {

			textRingMode.setText("震动");
			imageRingMode.setImageResource(R.drawable.vibrate);
			ringerState = 3;

			break;
		}

		// normal mode
		case AudioManager.RINGER_MODE_NORMAL: {

			if (ringerVibrate == AudioManager.VIBRATE_SETTING_ON) {
				textRingMode.setText("震铃");
				imageRingMode.setImageResource(R.drawable.vibrateandring);
				ringerState = 1;

			} else {
				textRingMode.setText("铃音");
				imageRingMode.setImageResource(R.drawable.ring);
				ringerState = 2;
			}
			break;
		}
		}
	}

	/**
	 * buttonMobileData reflects DeviceUtil.isMobileDataEnabled, while imageMobileDataState shows
	 * the auto-rotation setting, which matches onClick, where that image toggles auto-rotation.
	 */
	final void updateMobileDataState() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		buttonMobileData
				.setBackgroundResource(DeviceUtil.isMobileDataEnabled(cm) ? R.drawable.batteryapp
						: R.drawable.batteryapp_off);

		imageMobileDataState
				.setImageResource(DeviceUtil.isAutoRotationEnabled(this) ? R.drawable.rotation
						: R.drawable.rotation_off);
	}

	/**
	 * Formats time since boot, deep sleep included, as days, hours and minutes padded to two
	 * digits, and drops the seconds. Example: 93784 s gives day 1, hour 93784/3600 = 26 % 24 = 2,
	 * minute 1563 % 60 = 3, shown as 1天2小时03分.
	 */
	final void updateUptime() {

		long uptime = SystemClock.elapsedRealtime() / 1000;

		if (uptime == 0) {

			uptime = 1;
		}

		int minute = (int) (uptime / 60 % 60);
		int hour = (int) (uptime / 3600 % 24);
		int day = (int) (uptime / 86400);

		textUptime.setText("已开机时间:"
				+ (day + "天" + hour + "小时"
						+ (minute >= 10 ? String.valueOf(minute) : "0"
								+ String.valueOf(minute)) + "分"));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.imageWifi: {

			DeviceUtil.toggleWifi(this);
			break;
		}

		// The mobile-data button and the app shortcut image both open mobile data settings instead
		// of toggling anything directly.
		case R.id.buttonMobileData: {

			ConnectionToggle.openMobileDataSettings(this);
			break;
		}

		case R.id.imageBluetooth: {

			DeviceUtil.toggleBluetooth(this);
			break;
		}

		case R.id.imageGps: {

			DeviceUtil.toggleGps(this);
			break;
		}

		case R.id.syncCheckBox: {

			DeviceUtil.toggleMasterSync(this);
			break;
		}

		case R.id.buttonBrightness: {

			startActivity(new Intent(this, SetBrightnessActivity.class));
			break;
		}

		case R.id.imageAirplane: {

			DeviceUtil.toggleAirplaneMode(this);
			break;
		}

		case R.id.imageMobileDataState: {

			DeviceUtil.toggleAutoRotation(this);
			break;
		}

		case R.id.imageAppShortcut: {

			ConnectionToggle.openMobileDataSettings(this);
			break;
		}

		case R.id.imageLockScreen: {

			startActivity(new Intent(this, StartLockScreenActivity.class));
			break;
		}

		case R.id.imageScreenTimeout: {

			startActivity(new Intent(this, SetScreenTimeOut.class));
			break;
		}

		case R.id.imageRingMode: {

			// Advances from the stored ringerState and wraps 3 back to 0, giving the order silent,
			// ring with vibrate, ring only, vibrate, silent. Example: in vibrate mode ringerState
			// is 3, so a click yields 0 and switches to silent.
			ringerState++;

			if (ringerState >= 4) {
				ringerState = 0;
			}

			if (ringerState == 1) {

				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				audioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_ON);

				showToast("振铃模式");

			} else if (ringerState == 2) {

				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				// Any vibrate setting other than ON is read back by updateRingerMode as state 2
				// while the mode is normal.
				audioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_ONLY_SILENT);

				showToast("铃音模式");

			} else if (ringerState == 0) {

				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				audioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);

				showToast("静音模式");

			} else if (ringerState == 3) {

				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				audioManager.setVibrateSetting(
						AudioManager.VIBRATE_TYPE_RINGER,
						AudioManager.VIBRATE_SETTING_ONLY_SILENT);

				showToast("振动模式");
			}

			// Re-reads the mode so the label, the icon and ringerState reflect what the system
			// actually applied.
			updateRingerMode();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 创建普通快捷方式
		Intent intent = getIntent();

		String action = intent.getAction();

		// When launched to create a shortcut, finish() is called inside onCreate, so onResume and
		// onPause do not run, and the receivers that stay null on this path are never registered
		// or unregistered.
		if (Intent.ACTION_CREATE_SHORTCUT.equals(action)) {

			Intent shortcutIntent = new Intent(this, BatteryActivity.class);
			DeviceUtil.installShortcut(this, shortcutIntent, "电量管理",
					R.drawable.imagebattery);

			finish();

		} else {

			// Preferences file named after the package; it holds the one-time hint flag used
			// below.
			preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

			setContentView(R.layout.battery2);

			((TextView) findViewById(R.id.textActivityTitle))
					.setText("ET优化大师-电量管理");

			// The receivers must exist before onResume registers them. BatteryReceiver takes the
			// handler field, already set by its initializer when the activity was constructed, and
			// the other receivers take this activity.
			batteryReceiver = new BatteryReceiver(handler);
			wifiReceiver = new WifiReceiver(this);
			gpsReceiver = new GpsStateReceiver(this);
			bluetoothReceiver = new BluetoothReceiver(this);
			airplaneReceiver = new AirplaneModeReceiver(this);
			syncReceiver = new SyncStatusReceiver(this);

			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			imageBatteryTip = (ImageView) findViewById(R.id.powerSaver);
			imageBatteryTip.setOnClickListener(new PowerSaverClickListener(
					this));

			textLevel = (TextView) findViewById(R.id.batteryLevel);

			textStatus = (TextView) findViewById(R.id.batteryStatus);

			textHealth = (TextView) findViewById(R.id.batteryHealth);

			textVoltage = (TextView) findViewById(R.id.batteryVoltage);

			textTemperature = (TextView) findViewById(R.id.batteryTemperature);

			textTechnology = (TextView) findViewById(R.id.batteryTechnology);

			textUptime = (TextView) findViewById(R.id.batteryUptime);

			imageWifi = (ImageView) findViewById(R.id.imageWifi);

			buttonMobileData = (Button) findViewById(R.id.buttonMobileData);

			imageBluetooth = (ImageView) findViewById(R.id.imageBluetooth);

			imageGps = (ImageView) findViewById(R.id.imageGps);

			syncCheckBox = (CheckBox) findViewById(R.id.syncCheckBox);

			buttonBrightness = (Button) findViewById(R.id.buttonBrightness);

			imageRingMode = (ImageView) findViewById(R.id.imageRingMode);

			textRingMode = (TextView) findViewById(R.id.ringMode);

			// These images get click listeners only, so their ids never reach onLongClick.
			imageAirplane = (ImageView) findViewById(R.id.imageAirplane);
			imageAirplane.setOnClickListener(this);

			imageMobileDataState = (ImageView) findViewById(R.id.imageMobileDataState);
			imageMobileDataState.setOnClickListener(this);

			imageAppShortcut = (ImageView) findViewById(R.id.imageAppShortcut);
			imageAppShortcut.setOnClickListener(this);

			imageLockScreen = (ImageView) findViewById(R.id.imageLockScreen);
			imageLockScreen.setOnClickListener(this);

			imageScreenTimeout = (ImageView) findViewById(R.id.imageScreenTimeout);
			imageScreenTimeout.setOnClickListener(this);

			imageWifi.setOnClickListener(this);
			imageWifi.setOnLongClickListener(this);

			buttonMobileData.setOnClickListener(this);
			buttonMobileData.setOnLongClickListener(this);

			imageBluetooth.setOnClickListener(this);
			imageBluetooth.setOnLongClickListener(this);

			imageGps.setOnClickListener(this);
			imageGps.setOnLongClickListener(this);

			// master sync
			syncCheckBox.setOnClickListener(this);
			syncCheckBox.setOnLongClickListener(this);

			buttonBrightness.setOnClickListener(this);
			buttonBrightness.setOnLongClickListener(this);

			imageRingMode.setOnClickListener(this);
			imageRingMode.setOnLongClickListener(this);

			Button button = (Button) findViewById(R.id.recipeButton);
			String text = "点击查看省电秘籍\n省电秘籍可帮你节省电量使你电池更持久";
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// Enlarges the first 8 characters, exactly the first line before the newline, to 1.3
			// times the text size.
			style.setSpan(new RelativeSizeSpan(1.3f), 0, 8,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			button.setText(style);
			button.setOnClickListener(new RecipeClickListener(this));

			LinearLayout optimizeLayout = (LinearLayout) findViewById(R.id.accelerateLayout);
			optimizeLayout.setOnClickListener(new OptimizeClickListener(this));

			// Shows the long-press hint once: the flag defaults to true and is committed as false
			// right after the toast.
			if (preferences.getBoolean("batteryactivity", true)) {

				showToast("长按快速开关可进入系统相关设置");

				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("batteryactivity", false);
				editor.commit();
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {

		// Views with a class name set below open that system settings screen through the one
		// intent started after the switch; mobile data and GPS use ConnectionToggle helpers and
		// return early.
		Intent intent = new Intent(Intent.ACTION_VIEW);

		switch (v.getId()) {

		case R.id.imageWifi:
		case R.id.imageBluetooth: {

			// Wi-Fi and Bluetooth share the same wireless settings screen.
			intent.setClassName("com.android.settings",
					"com.android.settings.WirelessSettings");

			break;
		}

		case R.id.buttonBrightness: {

			intent.setClassName("com.android.settings",
					"com.android.settings.DisplaySettings");

			break;
		}

		case R.id.buttonMobileData: {

			ConnectionToggle.openMobileDataSettings(this);

			return true;
		}

		case R.id.imageGps: {

			ConnectionToggle.openLocationSettings(this);

			return true;
		}

		case R.id.syncCheckBox: {

			intent.setClassName("com.android.providers.subscribedfeeds",
					"com.android.settings.ManageAccountsSettings");

			break;
		}

		case R.id.imageRingMode: {

			intent.setClassName("com.android.settings",
					"com.android.settings.SoundSettings");

			break;
		}
		}

		startActivity(intent);

		// Returning true consumes the long press, so onClick does not also fire for it.
		return true;
	}

	/**
	 * Created by the field initializer, so it exists before onCreate passes it to BatteryReceiver;
	 * it receives message 492352 with battery data and 492353 from onResume.
	 */
	private Handler handler = new BatteryHandler(this);

	private BatteryReceiver batteryReceiver;

	private WifiReceiver wifiReceiver;

	private GpsStateReceiver gpsReceiver;

	private BluetoothReceiver bluetoothReceiver;

	private AirplaneModeReceiver airplaneReceiver;

	private SyncStatusReceiver syncReceiver;

	private SharedPreferences preferences;

	@Override
	protected void onPause() {

		super.onPause();

		com.mobclick.android.MobclickAgent.onPause(this);
		// cancel the broadcast
		unregisterReceiver(batteryReceiver);
		// Each receiver registered in onResume is removed here. Unregistering one that is not
		// registered throws IllegalArgumentException, so both lists must stay in step.
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(gpsReceiver);
		unregisterReceiver(bluetoothReceiver);
		unregisterReceiver(airplaneReceiver);
		unregisterReceiver(syncReceiver);
		
		// Drops any pending 492353 message while paused; onResume sends a fresh one.
		handler.removeMessages(492353);
	}

	@Override
	protected void onResume() {

		super.onResume();

		com.mobclick.android.MobclickAgent.onResume(this);

		// battery receiver
		IntentFilter batteryFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the latest battery intent to
		// batteryReceiver at once.
		registerReceiver(batteryReceiver, batteryFilter);

		// wifi receiver
		IntentFilter wifiFilter = new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION);

		// Each icon is set from the current state before its receiver is registered, so the screen
		// is right even if no broadcast arrives.
		if (DeviceUtil.isWifiEnabled(this)) {
			imageWifi.setImageResource(R.drawable.wifi);
		} else {
			imageWifi.setImageResource(R.drawable.wifi_off);
		}

		registerReceiver(wifiReceiver, wifiFilter);

		// GPS receiver
		IntentFilter gpsFilter = new IntentFilter(
				LocationManager.PROVIDERS_CHANGED_ACTION);

		if (DeviceUtil.isGpsEnabled(this)) {
			imageGps.setImageResource(R.drawable.gps);
		} else {
			imageGps.setImageResource(R.drawable.gps_off);
		}

		registerReceiver(gpsReceiver, gpsFilter);

		// bluetooth receiver
		IntentFilter bluetoothFilter = new IntentFilter(
				"android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED");
		// Listens for both the literal action string and BluetoothAdapter.ACTION_STATE_CHANGED.
		bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		if (DeviceUtil.isBluetoothEnabled(this)) {
			imageBluetooth.setImageResource(R.drawable.bluetooth);
		} else {
			imageBluetooth.setImageResource(R.drawable.bluetooth_off);
		}

		registerReceiver(bluetoothReceiver, bluetoothFilter);

		// airplane receiver
		IntentFilter airplaneFilter = new IntentFilter(
				Intent.ACTION_AIRPLANE_MODE_CHANGED);

		if (DeviceUtil.isAirplaneModeOn(this)) {
			imageAirplane.setImageResource(R.drawable.airplane_mode);
		} else {
			imageAirplane.setImageResource(R.drawable.airplane_mode_off);
		}

		registerReceiver(airplaneReceiver, airplaneFilter);

		// master sync receiver
		IntentFilter syncFilter = new IntentFilter(
				"com.android.sync.SYNC_CONN_STATUS_CHANGED");

		// The checkbox comes from the setting itself, so changes made while paused show up on
		// return.
		syncCheckBox.setChecked(DeviceUtil.isMasterSyncEnabled(this));

		registerReceiver(syncReceiver, syncFilter);

		updateMobileDataState();

		// Starts the 492353 message that onPause removes.
		handler.sendEmptyMessage(492353);
	}
}
