/*
 * Collects every checked ApkItem from the activity's APK adapter and, if there are any, asks for
 * confirmation in a dialog whose buttons lead to ConfirmDeleteListener with that selection or to
 * CancelDeleteListener. With nothing checked it only shows a toast; before the adapter exists it
 * does nothing.
 */
package dalvevo.optimize.apkmgr;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class DeleteSelectedApkListener implements View.OnClickListener {
	final ApkActivity activity;
	
	DeleteSelectedApkListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		if (activity.apkAdapter != null) {
			int count = activity.apkAdapter.getCount();
			boolean hasChecked = false;
			// The selection is captured now, so items checked after the dialog opens are not part
			// of the delete.
			List selected = new ArrayList();
			for (int i = 0; i < count; i++) {
                ApkItem apk = (ApkItem) activity.apkAdapter.getItem(i);
				if (apk != null && apk.checked) {
					hasChecked = true;
					selected.add(apk);
				}
            }
			if (hasChecked) {
		        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		        builder.setTitle("提示");
		        builder.setMessage("是否删除Apk安装文件？");
		        builder.setPositiveButton("确定", new ConfirmDeleteListener(this,
		        		selected));
		        builder.setNegativeButton("取消", new CancelDeleteListener(this));
		        builder.show();
			} else {
				activity.showToast("未标记任何程序");
			}
		}
	}
	
}
