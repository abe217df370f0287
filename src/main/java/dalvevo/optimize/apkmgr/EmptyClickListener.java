/*
 * Dialog button handler that does nothing, so the dialog just closes through the button's default
 * behaviour.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	private ApkActivity activity;
	
	EmptyClickListener(final ApkActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
