/*
 * Receives the device-admin enable and disable callbacks and only reports each change with a short
 * toast; it sets no policy and keeps no state.
 */
package dalvevo.optimize.widgets;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ETDeviceAdmin extends DeviceAdminReceiver {
	
	private static void showToast(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onDisabled(Context context, Intent intent) {
		showToast(context, "Device Admin: disabled");
	}

	@Override
	public void onEnabled(Context context, Intent intent) {
		showToast(context, "Device Admin: enabled");
	}

}
