/*
 * Click handler that moves the activity's pager to its first page, whichever view was clicked.
 */
package dalvevo.optimize.apkmgr;

import android.view.View;

final class SwitchTabListener implements View.OnClickListener {
	private ApkActivity activity;
	
	SwitchTabListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.pager.setCurrentItem(0);
	}
	
}
