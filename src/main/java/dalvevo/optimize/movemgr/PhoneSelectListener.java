/*
 * Rebuilds all lists whenever the phone select-all box changes; refreshLists copies the box's
 * state onto every movable phone app.
 */
package dalvevo.optimize.movemgr;

import android.widget.CompoundButton;

/**
 * Selects all the items of the list
 * 
 */
final class PhoneSelectListener implements CompoundButton.OnCheckedChangeListener{

	private MoveMgr activity;
	
	PhoneSelectListener(MoveMgr activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton v,
			boolean isChecked) {
		activity.refreshLists();
	}

}
