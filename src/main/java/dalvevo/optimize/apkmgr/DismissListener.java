/*
 * Dialog button handler whose only effect is dismissing the dialog; the held activity is not used.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	private ApkActivity activity;
	
	DismissListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
