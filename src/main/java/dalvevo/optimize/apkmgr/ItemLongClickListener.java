/*
 * Long pressing an installed app opens a dialog titled with its label and resized icon, offering
 * three actions that AppActionListener handles. Returning true consumes the press, so no ordinary
 * item click follows.
 */
package dalvevo.optimize.apkmgr;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import dalvevo.optimize.device.IconResizer;

final class ItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final ApkActivity activity;

	ItemLongClickListener(ApkActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		InstalledAppItem item = (InstalledAppItem) parent
				.getItemAtPosition(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(IconResizer.fitToIconSize(item.getIcon(), activity));
		builder.setTitle(item.getLabel());
		builder.setItems(
				new String[] { "卸载程序", "详细信息", "打开该程序" },
				new AppActionListener(this, item));
		builder.show();
		return true;
	}
}
