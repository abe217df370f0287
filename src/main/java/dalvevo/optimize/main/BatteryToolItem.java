/*
 * Main-list entry for battery management. A tap opens BatteryActivity, and a long press asks the
 * activity to confirm a home-screen shortcut to it.
 */
package dalvevo.optimize.main;

import android.content.Intent;

import dalvevo.optimize.batterymgr.BatteryActivity;
import dalvevo.optimize.R;

final class BatteryToolItem extends ToolItem {
	private ETOptimizeActivity activity;
	
	BatteryToolItem(ETOptimizeActivity etOptimizeActivity, String title) {
		super(title);
		this.activity = etOptimizeActivity;
	}

	public void open() {
		final Intent intent = new Intent(activity, BatteryActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void showInfo() {
		final Intent intent = new Intent(activity, BatteryActivity.class);
		final String title = "电量管理";
		final int iconRes = R.drawable.battery;
		// Gives the confirmation the same target as open(), labeled with this tool's title and
		// icon.
		activity.showLaunchConfirm(intent, title, iconRes);
	}

}
