/*
 * Rebuilds all lists whenever the SD card select-all box changes; refreshLists copies its state
 * onto every movable external app.
 */
package dalvevo.optimize.movemgr;

import android.widget.CompoundButton;

/**
 * Selects all the items of the list
 * 
 */
final class SdcardSelectListener implements CompoundButton.OnCheckedChangeListener{

	private MoveMgr activity;
	
	SdcardSelectListener(MoveMgr activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton v,
			boolean isChecked) {
		activity.refreshLists();
	}

}
