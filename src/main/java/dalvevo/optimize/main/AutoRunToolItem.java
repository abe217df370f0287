/*
 * Main-list entry for the boot-speed tool. A tap opens AutoRunActivity, and a long press asks the
 * activity to confirm a shortcut to that screen.
 */
package dalvevo.optimize.main;

import android.content.Intent;

import dalvevo.optimize.autorunmgr.AutoRunActivity;
import dalvevo.optimize.R;

final class AutoRunToolItem extends ToolItem {
	private ETOptimizeActivity activity;
	
	AutoRunToolItem(ETOptimizeActivity etOptimizeActivity, String title) {
		super(title);
		this.activity = etOptimizeActivity;
	}

	public void open() {
		final Intent intent = new Intent(activity, AutoRunActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void showInfo() {
		final Intent intent = new Intent(activity, AutoRunActivity.class);
		final String title = "开机加速";
		final int iconRes = R.drawable.autorun;
		// Gives the confirmation the same target as open(), labeled with this tool's title and
		// icon.
		activity.showLaunchConfirm(intent, title, iconRes);
	}

}
