/*
 * Copies a checkbox's state into the selected flag of the matching CallRecord in DetailAdapter.
 * The row position is read from the button's tag, so the tag must be an Integer set before the box
 * changes.
 */
package dalvevo.optimize.clear;

import android.widget.CompoundButton;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private DetailAdapter adapter;

	ItemCheckListener(DetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		int position = (Integer) buttonView.getTag();
		CallRecord item = (CallRecord) this.adapter.getItem(position);
		item.selected = isChecked;
	}
	
}
