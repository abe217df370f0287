/*
 * Closes the dialog it is attached to; the chosen item index is not used.
 */
package dalvevo.optimize.task;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	private TaskActivity activity;

	DismissClickListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
