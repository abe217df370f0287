/*
 * Tapping an installed app row first shows a disclaimer dialog with the app's resized icon. Only
 * the confirm button leads to UninstallClickListener for that app, while cancel goes to
 * NoOpClickListener. The activity field is package-visible so those button handlers, which receive
 * this listener, can reach the activity.
 */
package dalvevo.optimize.apkmgr;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import dalvevo.optimize.device.IconResizer;

final class DisclaimerListener implements AdapterView.OnItemClickListener {
	final ApkActivity activity;
	
	DisclaimerListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final InstalledAppItem app = (InstalledAppItem) parent.getItemAtPosition(position);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Drawable icon = IconResizer.fitToIconSize(app.getIcon(), activity);
    	builder.setIcon(icon);
        builder.setTitle("免责条款");
        builder.setMessage("卸载系统程序可能导致手机不能正常使用，请确定您对手机有深入了解后再使用此功能，使用该功能导致手机不能正常使用与本程序无关。\n\n确定同意该条款。");
        builder.setPositiveButton("确定", new UninstallClickListener(this, app));
        builder.setNegativeButton("取消", new NoOpClickListener(this));
        builder.show();
	}
	
}
