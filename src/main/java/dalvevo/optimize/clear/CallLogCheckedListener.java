/*
 * Copies a row checkbox's state into the CallLogItem at the position stored in the button's tag.
 */
package dalvevo.optimize.clear;

import android.widget.CompoundButton;

final class CallLogCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private CallLogAdapter adapter;

	CallLogCheckedListener(CallLogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton source, boolean isChecked) {
		// The tag must hold the row's Integer position; a missing tag makes this unboxing throw.
		int position = (Integer) source.getTag();
		((CallLogItem) adapter.getItem(position)).selected = isChecked;
		
	}
}
