/*
 * Writes a row check box's state into the ApkItem at the position stored in the box's tag, so the
 * selection survives view recycling.
 */
package dalvevo.optimize.apkmgr;

import android.widget.CompoundButton;

final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ApkFileAdapter adapter;
	
	ItemCheckListener(final ApkFileAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The tag must be the Integer the adapter set before attaching this listener, or the
		// unboxing fails.
		int index = (Integer) buttonView.getTag();
		ApkItem item = (ApkItem) adapter.getItem(index);
		item.checked = isChecked;
	}
	
}
