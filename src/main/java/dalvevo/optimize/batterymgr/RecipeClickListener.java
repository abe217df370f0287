/*
 * Click handler that starts RecipeActivity from the held BatteryActivity with an explicit intent
 * and no extras.
 */
package dalvevo.optimize.batterymgr;

import android.content.Intent;
import android.view.View;

final class RecipeClickListener implements View.OnClickListener {
	
	private BatteryActivity activity;

	RecipeClickListener(BatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, RecipeActivity.class);
		activity.startActivity(intent);
	}
	
}
