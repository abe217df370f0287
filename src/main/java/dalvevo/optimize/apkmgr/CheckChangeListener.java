/*
 * Copies a row check box's new state into the adapter item at the position that
 * ApkListAdapter.getView stored in the box's tag.
 */
package dalvevo.optimize.apkmgr;

import android.widget.CompoundButton;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private ApkListAdapter adapter;

	CheckChangeListener(ApkListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Integer position = (Integer) buttonView.getTag();
		((InstalledAppItem) adapter.getItem(position.intValue()))
				.setChecked(isChecked);
	}
}
