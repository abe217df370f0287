/*
 * Click handler for the one-key button that starts OneKeyActivity from the main activity. It does
 * not inspect the clicked view.
 */
package dalvevo.optimize.main;

import android.content.Intent;
import android.view.View;

import dalvevo.optimize.onekey.OneKeyActivity;

final class OneKeyClickListener implements View.OnClickListener {
	private ETOptimizeActivity activity;
	
	OneKeyClickListener(ETOptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, OneKeyActivity.class);
		activity.startActivity(intent);
	}

}
