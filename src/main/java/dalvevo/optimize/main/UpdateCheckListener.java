package dalvevo.optimize.main;

import android.ad.ai;
import android.content.Context;

final class UpdateCheckListener implements ai {
	private ETOptimizeActivity activity;
	
	UpdateCheckListener(ETOptimizeActivity etOptimizeActivity) {
		this.activity = etOptimizeActivity;
	}

	@Override
	public void a(int resultCode) {
		// Only result code 0 is acted on; every other code is silently ignored.
		switch (resultCode) {
		case 0:
			final android.ad.p adPrefs = android.ad.p.a((Context) activity.getParent());
			adPrefs.a(activity);
			break;
		}
	}

}
