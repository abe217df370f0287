/*
 * Sets the checked flag of every non-null service entry that is not fixed to the select-all state,
 * then redraws the service list.
 */
package dalvevo.optimize.task;

import android.widget.CompoundButton;

final class ServiceSelectAllListener implements CompoundButton.OnCheckedChangeListener {
	private TaskActivity activity;

	ServiceSelectAllListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {

		// Nothing to do before the adapter exists.
		if (activity.serviceAdapter == null) {
			return;
		}
		int count = activity.serviceAdapter.getCount();
		ServiceItem item;
		for (int i = 0; i < count; ++i) {
			item = (ServiceItem) activity.serviceAdapter.getItem(i);
			if (item == null) {
				continue;
			}
			if (item.isFixed()) {
				continue;
			}
			item.setChecked(isChecked);
		}
		// The checkboxes show the new flags only after this redraw.
		activity.serviceAdapter.notifyDataSetChanged();
	}
}
