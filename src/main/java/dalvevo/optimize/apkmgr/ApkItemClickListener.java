/*
 * Opens a dialog for a tapped APK row, titled with its label and a resized icon, whose option list
 * depends on the item's state. Installed items with menuType 1 get five options handled by
 * SystemOptionListener, other installed items get four through InstalledOptionListener, and items
 * not installed get three through InstallOptionListener. Each listener's switch indices match the
 * order of the strings given here, so the two must be changed together.
 */
package dalvevo.optimize.apkmgr;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import dalvevo.optimize.device.IconResizer;

final class ApkItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Package-visible so the option listeners can reach the activity through this owner.
	 */
	final ApkActivity activity;
	
	ApkItemClickListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final ApkItem item = (ApkItem) parent.getItemAtPosition(position);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Drawable icon = IconResizer.fitToIconSize(item.info.icon, activity);
    	builder.setIcon(icon);
        builder.setTitle(item.info.label);
        if (item.installed) {
        	if (item.menuType == 1) {
                builder.setItems(new String[]{"安装新版本", "运行程序", "删除APK安装文件",
        				"卸载程序", "查看APK文件路径"},
                		new SystemOptionListener(this, item));
        	} else {
				builder.setItems(new String[]{"运行程序", "删除APK安装文件",
						"卸载程序", "查看APK文件路径"},
						new InstalledOptionListener(this, item));
        	}
		} else {
			builder.setItems(new String[]{"安装该程序", "删除APK安装文件",
					"查看APK文件路径"},
					new InstallOptionListener(this, item));
        }
        builder.show();
	}
	
}
