/*
 * Handles the phone page's batch button: for the page in view it opens the details screen of each
 * checked app in turn, and shows a short toast when none is checked. It reads MoveMgr's
 * package-visible mode and adapters directly.
 */
package dalvevo.optimize.movemgr;

import android.view.View;
import android.widget.Toast;

import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.DeviceUtil;

/**
 * 手机区域 批量移动程序
 */
final class PhoneBatchMoveListener implements View.OnClickListener{

	private MoveMgr activity;
	
	PhoneBatchMoveListener(MoveMgr activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		boolean moved = false;
		// In mode 2 neither branch runs, so moved stays false and the toast appears.
		if (activity.mode == 0){ //手机上的程序
			int count = activity.phoneAdapter.getCount();
			for (int i = 0; i < count; i++) {
				InstalledAppItem appItem = (InstalledAppItem) activity.phoneAdapter
						.getItem(i);
				if (appItem != null) {
					if (appItem.isChecked()) {
						DeviceUtil.openAppDetails(activity,
								appItem.getPackageName());
						// Set once any details screen is opened; three checked apps give three
						// openAppDetails calls.
						moved = true;
					}
				}
			}
		}else if(activity.mode == 1){ //Sd卡上的程序
			int count = activity.sdcardAdapter.getCount();
			for (int i = 0; i < count; i++) {
				InstalledAppItem appItem = (InstalledAppItem) activity.sdcardAdapter
						.getItem(i);
				if (appItem != null) {
					if (appItem.isChecked()) {
						DeviceUtil.openAppDetails(activity,
								appItem.getPackageName());
						moved = true;
					}
				}
			}
		}
		if (!moved) {
			Toast
					.makeText(activity, "未标记任何程序",
							Toast.LENGTH_SHORT).show();
		}
	}

}
