/*
 * Dialog button that does nothing beyond the dialog's own dismissal on click.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	private DisclaimerListener listener;

	NoOpClickListener(DisclaimerListener listener) {
		this.listener = listener;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}
}
