/*
 * Dialog button handler that only dismisses the dialog. It keeps the activity it is given, but
 * onClick uses only the dialog.
 */
package dalvevo.optimize.main;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	private ETOptimizeActivity activity;
	
	CloseDialogListener(ETOptimizeActivity etOptimizeActivity) {
		this.activity = etOptimizeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
