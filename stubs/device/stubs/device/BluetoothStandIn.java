package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Device stand-in, not the app's code: the phone keeps the "bluetooth_on" setting in step with its
 * Bluetooth adapter; Robolectric's adapter never writes it. robolectric.properties turns it on.
 */
@Implements(BluetoothAdapter.class)
public class BluetoothStandIn extends ShadowBluetoothAdapter {

	@Implementation
	@Override
	protected boolean enable() {
		setting(1);
		return super.enable();
	}

	@Implementation
	@Override
	protected boolean disable() {
		setting(0);
		return super.disable();
	}

	private static void setting(int on) {
		Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.BLUETOOTH_ON, on);
	}
}
