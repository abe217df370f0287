/*
 * Applies the select-all checkbox state to every non-null, unprotected entry in the process
 * adapter, then redraws the list.
 */
package dalvevo.optimize.task;

import android.widget.CompoundButton;

final class AppSelectAllListener implements CompoundButton.OnCheckedChangeListener {
	private TaskActivity activity;

	AppSelectAllListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {

		// Nothing to do before the adapter exists.
		if (activity.processAdapter == null) {
			return;
		}
		int count = activity.processAdapter.getCount();
		TaskItem item;
		for (int i = 0; i < count; ++i) {
			item = (TaskItem) activity.processAdapter.getItem(i);
			if (item == null) {
				continue;
			}
			if (item.isProtected()) {
				continue;
			}
			item.setChecked(isChecked);
		}
		// Rows show the entries' flags only after this redraw.
		activity.processAdapter.notifyDataSetChanged();
	}
}
