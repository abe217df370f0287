/*
 * Negative-button handler for the delete-all SMS dialog; it does nothing, so cancelling simply
 * closes the dialog.
 */
package dalvevo.optimize.clear;

import android.content.DialogInterface;

final class CancelDeleteAllSmsListener implements DialogInterface.OnClickListener {

	private ClearSMS activity;

	CancelDeleteAllSmsListener(ClearSMS cns) {
		activity = cns;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {

	}
}
