/*
 * Main-list entry for process management. A tap opens TaskActivity, and a long press asks the
 * activity to confirm a home-screen shortcut to it.
 */
package dalvevo.optimize.main;

import android.content.Intent;

import dalvevo.optimize.task.TaskActivity;
import dalvevo.optimize.R;

final class ProcessToolItem extends ToolItem {
	private ETOptimizeActivity activity;
	
	ProcessToolItem(ETOptimizeActivity etOptimizeActivity, String title) {
		super(title);
		this.activity = etOptimizeActivity;
	}

	public void open() {
		final Intent intent = new Intent(activity, TaskActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void showInfo() {
		final Intent intent = new Intent(activity, TaskActivity.class);
		final String title = "进程管理";
		final int iconRes = R.drawable.process;
		// Gives the confirmation the same target as open(), labeled with this tool's title and
		// icon.
		activity.showLaunchConfirm(intent, title, iconRes);
	}

}
