/*
 * Applies the select-all box state to every InstalledAppItem through setChecked, which also logs
 * each item, then refreshes the installed adapter. It does nothing if that adapter has not been
 * created.
 */
package dalvevo.optimize.apkmgr;

import android.widget.CompoundButton;

final class SelectAllAppListener implements CompoundButton.OnCheckedChangeListener {
	private ApkActivity activity;
	
	SelectAllAppListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (activity.installedAdapter != null) {
			int count = activity.installedAdapter.getCount();
			for (int i = 0; i < count; i++) {
                InstalledAppItem app = (InstalledAppItem) activity.installedAdapter.getItem(i);
                if (app != null) {
                	app.setChecked(isChecked);
                }
            }
			activity.installedAdapter.notifyDataSetChanged();
		}
	}
	
}
