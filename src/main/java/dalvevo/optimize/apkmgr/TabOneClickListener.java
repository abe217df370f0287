/*
 * A tab 1 click moves the pager to page 1, the system app list.
 */
package dalvevo.optimize.apkmgr;

import android.view.View;

final class TabOneClickListener implements View.OnClickListener {
	private ApkActivity activity;

	TabOneClickListener(ApkActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.pager.setCurrentItem(1);
	}
}
