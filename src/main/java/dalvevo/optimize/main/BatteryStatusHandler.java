/*
 * Main-thread handler that writes battery readings into the first tool item's details and then
 * refreshes the list. Message 0 instead calls activity.refresh().
 */
package dalvevo.optimize.main;

import android.os.Handler;
import android.os.Message;

import dalvevo.optimize.batterymgr.BatteryInfo;

final class BatteryStatusHandler extends Handler {
	private ETOptimizeActivity activity;
	
	BatteryStatusHandler(ETOptimizeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 492352:
			BatteryInfo info = (BatteryInfo) msg.obj;
			ToolItem item;
			item = (ToolItem) activity.toolAdapter.getItem(0);
			item.setDetail("剩余电量", info.level + "%");
			// Treats each level point as 36 minutes and splits the total into hours and minutes.
			// For example, level 50 gives 1800 minutes, shown as 30小时0分钟.
			item.setDetail("电池可用", info.level*60*60/100/60
					+ "小时" + info.level*60*60/100%60 + "分钟");
			item.setDetail(
					"温度",
					(info.temperature * 9 / 5 / 10 + 32) + "℉/"
							+ (info.temperature / 10f)
							+ "℃");
			item.setDetail(
					"电压",
					(info.voltage / 1000f) + "V");
			activity.toolAdapter.notifyDataSetChanged();
			break;
		case 0:
			activity.refresh();
			break;
		}
		super.handleMessage(msg);
	}

}
