/*
 * Main-list entry for moving apps. open() starts MoveMgr only on API level 8 (Android 2.2) or
 * later, and otherwise shows a toast naming the running release. A long press offers a shortcut.
 */
package dalvevo.optimize.main;

import android.content.Intent;
import android.os.Build;

import dalvevo.optimize.movemgr.MoveMgr;
import dalvevo.optimize.R;

final class MoveToolItem extends ToolItem {
	private ETOptimizeActivity activity;
	
	private final int sdkVersion;
	
	MoveToolItem(ETOptimizeActivity activity, String title,
			int sdkVersion) {
		super(title);
		this.activity = activity;
		this.sdkVersion = sdkVersion;
	}

	public void open() {
		// sdkVersion comes from the constructor. For example, a value of 7 takes the toast branch.
		if (sdkVersion >= 8) {
			final Intent intent = new Intent(activity, MoveMgr.class);
			activity.startActivity(intent);
		} else {
			this.activity.showToast("Android版本2.2以上用户开放此功能,你的系统版本为"
					+ Build.VERSION.RELEASE);
		}
	}

	@Override
	public void showInfo() {
		final Intent intent = new Intent(activity, MoveMgr.class);
		final String title = "软件移动";
		final int iconRes = R.drawable.movemgr;
		activity.showLaunchConfirm(intent, title, iconRes);
	}

}
