/*
 * Turns each battery-changed broadcast into a BatteryInfo that holds the raw extras plus display
 * strings for status, health and power source. It posts that object as message 492352 to the
 * handler given at construction. No views are touched here; the code that handles the message does
 * the display.
 */
package dalvevo.optimize.batterymgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;

public class BatteryReceiver extends BroadcastReceiver {

	private Handler handler;

	public BatteryReceiver(Handler handler) {

		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// Assumes a non-null action; any other action is ignored.
		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {

			BatteryInfo batteryInfo = new BatteryInfo();

			// Missing extras fall back to 0 or false, and technology is null when absent. Voltage
			// and temperature are stored raw, as delivered.
			batteryInfo.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

			batteryInfo.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

			batteryInfo.present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);

			batteryInfo.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

			batteryInfo.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);

			batteryInfo.iconSmall = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);

			batteryInfo.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

			batteryInfo.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

			batteryInfo.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

			batteryInfo.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

			// A status value with no case leaves the text empty; the same holds for health below.
			String statusTextString = "";

			switch (batteryInfo.status) {

			case BatteryManager.BATTERY_STATUS_CHARGING: {

				statusTextString = "充电";
				break;
			}

			case BatteryManager.BATTERY_STATUS_UNKNOWN: {

				statusTextString = "未知";
				break;
			}

			case BatteryManager.BATTERY_STATUS_DISCHARGING: {

				statusTextString = "放电";
				break;
			}

			case BatteryManager.BATTERY_STATUS_NOT_CHARGING: {

				statusTextString = "低电";
				break;
			}

			case BatteryManager.BATTERY_STATUS_FULL: {

				statusTextString = "已充满";
				break;
			}
			}

			batteryInfo.statusText = statusTextString;

			String healthTextString = "";

			switch (batteryInfo.health) {

			case BatteryManager.BATTERY_HEALTH_UNKNOWN: {

				healthTextString = "未知";
				break;
			}

			case BatteryManager.BATTERY_HEALTH_GOOD: {

				healthTextString = "良好";
				break;
			}

			case BatteryManager.BATTERY_HEALTH_OVERHEAT: {

				healthTextString = "电池过热";
				break;
			}

			case BatteryManager.BATTERY_HEALTH_DEAD: {

				healthTextString = "电量低";
				break;
			}

			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: {

				healthTextString = "电压过高";
				break;
			}

			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: {

				healthTextString = "未知错误";
				break;
			}
			}

			batteryInfo.healthText = healthTextString;

			// Defaults to the discharging text, which covers plugged 0 and any value other than AC
			// or USB.
			String pluggedTextString = "放电";

			switch (batteryInfo.plugged) {

			case BatteryManager.BATTERY_PLUGGED_AC: {
				pluggedTextString = "AC充电";
				break;
			}

			case BatteryManager.BATTERY_PLUGGED_USB: {

				pluggedTextString = "USB充电";
				break;
			}
			}

			batteryInfo.pluggedText = pluggedTextString;

			// Obtaining the message from this handler targets it at that handler; sendMessage
			// queues it rather than running the handling code directly.
			Message msg = handler.obtainMessage();

			msg.what = 492352;

			msg.obj = batteryInfo;

			handler.sendMessage(msg);
		}
	}
}
