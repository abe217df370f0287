/*
 * Update-check callback that reacts only to result code 0, passing the activity to the
 * onNewVersion method of the AdPrefs obtained from the activity's parent. It ignores any other
 * code.
 */
package dalvevo.optimize.main;

import android.ad.UpdateCheckCallback;

final class UpdateCheckListener implements UpdateCheckCallback {
	private ETOptimizeActivity activity;
	
	UpdateCheckListener(ETOptimizeActivity etOptimizeActivity) {
		this.activity = etOptimizeActivity;
	}

	@Override
	public void onUpdateResult(int resultCode) {
		switch (resultCode) {
		case 0:
			final android.ad.AdPrefs adPrefs = android.ad.AdPrefs.getInstance(activity.getParent());
			adPrefs.onNewVersion(activity);
			break;
		}
	}

}
