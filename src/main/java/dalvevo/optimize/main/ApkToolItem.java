/*
 * Main-list entry for the APK manager. A tap opens ApkActivity, and a long press asks
 * ETOptimizeActivity to confirm a home-screen shortcut to it.
 */
package dalvevo.optimize.main;

import android.content.Intent;

import dalvevo.optimize.apkmgr.ApkActivity;
import dalvevo.optimize.R;

final class ApkToolItem extends ToolItem {
	private ETOptimizeActivity activity;
	
	ApkToolItem(ETOptimizeActivity etOptimizeActivity, String title) {
		super(title);
		this.activity = etOptimizeActivity;
	}

	public void open() {
		final Intent intent = new Intent(activity, ApkActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void showInfo() {
		final Intent intent = new Intent(activity, ApkActivity.class);
		final String title = "程序管理";
		final int iconRes = R.drawable.apk;
		// Hands the same screen that open() starts, with this tool's title and icon, to the
		// confirmation.
		activity.showLaunchConfirm(intent, title, iconRes);
	}

}
