/*
 * Moves the activity's pager to page index 1 on any click, whichever view was clicked.
 */
package dalvevo.optimize.task;

import android.view.View;

final class TabSwitchClickListener implements View.OnClickListener {

	private TaskActivity activity;

	TabSwitchClickListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.pager.setCurrentItem(1);
	}

}
