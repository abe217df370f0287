package dalvevo.optimize.batterymgr;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalvevo.optimize.R;

/**
 * Keeps the battery screen's Bluetooth icon in step with the Bluetooth state broadcasts (the old
 * and the current action carry the same state extra).
 */
final class BluetoothReceiver extends BroadcastReceiver {

	final BatteryActivity activity;

	BluetoothReceiver(BatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// 10 off, 11 turning on, 12 on, 13 turning off; the steps in between change nothing.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (state == BluetoothAdapter.STATE_ON) {
			activity.imageBluetooth.setImageResource(R.drawable.bluetooth);
			activity.showToast("蓝牙已开启");
		} else if (state == BluetoothAdapter.STATE_OFF) {
			activity.imageBluetooth.setImageResource(R.drawable.bluetooth_off);
			activity.showToast("蓝牙已关闭");
		}
	}

}
