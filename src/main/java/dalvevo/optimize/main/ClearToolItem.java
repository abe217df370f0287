/*
 * Main-list entry for junk cleaning. A tap opens ClearActivity, and a long press asks the activity
 * to confirm a home-screen shortcut to it.
 */
package dalvevo.optimize.main;

import android.content.Intent;

import dalvevo.optimize.clear.ClearActivity;
import dalvevo.optimize.R;

final class ClearToolItem extends ToolItem {
	private ETOptimizeActivity activity;
	
	ClearToolItem(ETOptimizeActivity etOptimizeActivity, String title) {
		super(title);
		this.activity = etOptimizeActivity;
	}

	public void open() {
		final Intent intent = new Intent(activity, ClearActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void showInfo() {
		final Intent intent = new Intent(activity, ClearActivity.class);
		final String title = "垃圾清理";
		final int iconRes = R.drawable.clear;
		// Gives the confirmation the same target as open(), labeled with this tool's title and
		// icon.
		activity.showLaunchConfirm(intent, title, iconRes);
	}

}
