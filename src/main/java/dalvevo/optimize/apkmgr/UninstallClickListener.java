/*
 * Confirming the dialog passes the app's sourceDir, its APK path, to uninstallSystemApp, which
 * needs an open root shell.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

final class UninstallClickListener implements DialogInterface.OnClickListener {
	private DisclaimerListener listener;
	private final InstalledAppItem item;

	UninstallClickListener(DisclaimerListener listener, InstalledAppItem item) {
		this.listener = listener;
		this.item = item;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ApkActivity.uninstallSystemApp(listener.activity,
				item.applicationInfo.sourceDir);
	}
}
