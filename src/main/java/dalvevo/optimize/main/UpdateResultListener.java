/*
 * Update-check callback that hands code 0 to AdPrefs.onNewVersion, as UpdateCheckListener does,
 * and also reports codes 1 to 3 with toasts. Other codes do nothing.
 */
package dalvevo.optimize.main;

import android.ad.UpdateCheckCallback;

final class UpdateResultListener implements UpdateCheckCallback {
	private ETOptimizeActivity activity;
	
	UpdateResultListener(ETOptimizeActivity etOptimizeActivity) {
		this.activity = etOptimizeActivity;
	}

	@Override
	public void onUpdateResult(int resultCode) {
		switch (resultCode) {
		case 0:
			final android.ad.AdPrefs adPrefs = android.ad.AdPrefs.getInstance(activity.getParent());
			adPrefs.onNewVersion(activity);
			break;
		case 3:
			activity.showToast("检测更新失败");
			break;
		case 2:
			activity.showToast("连接网络失败,请重试");
			break;
		case 1:
			activity.showToast("没有新版本");
			break;
		}
	}

}
