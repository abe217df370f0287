package dalvevo.optimize.main;

import android.ad.ai;
import android.content.Context;

final class UpdateResultListener implements ai {
	private ETOptimizeActivity activity;
	
	UpdateResultListener(ETOptimizeActivity etOptimizeActivity) {
		this.activity = etOptimizeActivity;
	}

	@Override
	public void a(int resultCode) {
		// Code 0 runs the same steps as UpdateCheckListener; codes 1 to 3 show toasts; any other
		// code does nothing.
		switch (resultCode) {
		case 0:
			final android.ad.p adPrefs = android.ad.p.a((Context) activity.getParent());
			adPrefs.a(activity);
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
