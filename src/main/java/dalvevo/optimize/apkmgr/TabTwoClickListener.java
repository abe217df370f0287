/*
 * A tab 2 click moves the pager to page 2, the APK file list.
 */
package dalvevo.optimize.apkmgr;

import android.view.View;

final class TabTwoClickListener implements View.OnClickListener {
	private ApkActivity activity;

	TabTwoClickListener(ApkActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.pager.setCurrentItem(2);
	}
}
