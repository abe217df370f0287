package dalvevo.optimize.batterymgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalvevo.optimize.device.DeviceUtil;

/**
 * Keeps the battery screen's sync check box in step with the sync status broadcast.
 */
final class SyncStatusReceiver extends BroadcastReceiver {

	final BatteryActivity activity;

	SyncStatusReceiver(BatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean on = DeviceUtil.isMasterSyncEnabled(context);
		activity.syncCheckBox.setChecked(on);
		activity.showToast(on ? "同步已开启" : "同步已关闭");
	}

}
