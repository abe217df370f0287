/*
 * Sets every ApkItem's checked flag in the APK adapter to the select-all box state, then notifies
 * the adapter.
 */
package dalvevo.optimize.apkmgr;

import android.widget.CompoundButton;

final class SelectAllApkListener implements CompoundButton.OnCheckedChangeListener {
	private ApkActivity activity;
	
	SelectAllApkListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (activity.apkAdapter != null) {
			int count = activity.apkAdapter.getCount();
			for (int i = 0; i < count; i++) {
                ApkItem apk = (ApkItem) activity.apkAdapter.getItem(i);
                if (apk != null) {
                	apk.checked = isChecked;
                }
            }
			// The refresh makes getView rebind each row, which pushes the new flags into the
			// visible check boxes.
			activity.apkAdapter.notifyDataSetChanged();
		}
	}
	
}
