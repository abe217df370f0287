/*
 * Turns two message codes into updates of BatteryActivity's views. Code 492352 carries a
 * BatteryInfo in msg.obj and fills the battery text fields, the charge-time estimate and the
 * charging icon. Code 492353 refreshes the uptime, mobile-data and ringer views and then queues
 * itself again.
 */
package dalvevo.optimize.batterymgr;

import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import dalvevo.optimize.R;

final class BatteryHandler extends Handler {
	
	private BatteryActivity activity;

	BatteryHandler(BatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 492352: {
				BatteryInfo info = (BatteryInfo) msg.obj;
				// The field names do not match the text they receive: textVoltage gets health,
				// textHealth gets temperature, textTemperature gets voltage and textTechnology
				// gets the time estimate.
				activity.textVoltage.setText("健康情况:" + info.healthText);
				// temperature is in tenths of a degree Celsius. For 250, integer math gives
				// 250*9/5/10+32 = 77℉, and 250/10F gives 25.0℃.
				activity.textHealth.setText("电池温度:" + (info.temperature * 9 / 5 / 10 + 32) + "℉/" + info.temperature / 10F + "℃"); 
				activity.textTemperature.setText("电压:" + info.voltage / 1000F + "V");
				activity.textLevel.setText(info.level + "%");
				
				// Rough estimate: one hour of use per percent of charge, expressed in minutes
				int rest_minute = (info.level) * 60 * 60 / 100;
				// The result is level*36 minutes. Level 50 gives 1800 minutes, shown as 30 hours 0
				// minutes.
				int h = rest_minute / 60;
				int m = rest_minute % 60;
				activity.textTechnology.setText("预计可用时间:" + h + "小时" + m + "分");

				// A nonzero plugged value means a power source is connected. Only then is the
				// full/charging status line shown.
				if (info.plugged != 0) {
					if (info.status == BatteryManager.BATTERY_STATUS_FULL) {
						activity.textStatus.setText("已充满");
					} else {
						activity.textStatus.setText("正在充电");
					}
					activity.imageBatteryTip.setBackgroundResource(R.drawable.battery_charge);
					activity.textStatus.setVisibility(View.VISIBLE);
				} else {
					activity.imageBatteryTip.setBackgroundResource(R.drawable.battery_discharge);
					activity.textStatus.setVisibility(View.GONE);
				}
				break;
			}
			
			case 492353: {
				activity.updateUptime();
				activity.updateMobileDataState();
				activity.updateRingerMode();
				// Sending the same code again with a 1000 ms delay makes one initial send repeat
				// every second.
				sendEmptyMessageDelayed(492353, 1000);
				break;
			}
		}	
		super.handleMessage(msg);
	}

}
