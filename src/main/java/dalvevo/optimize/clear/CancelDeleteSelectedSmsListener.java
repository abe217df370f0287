/*
 * Cancel handler for the delete-selected SMS dialog; its empty onClick leaves messages and
 * selections as they were.
 */
package dalvevo.optimize.clear;

import android.content.DialogInterface;

final class CancelDeleteSelectedSmsListener implements
		DialogInterface.OnClickListener {

	private ClearSMS activity;

	CancelDeleteSelectedSmsListener(ClearSMS cns) {
		activity = cns;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {

	}
}
