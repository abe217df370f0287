/*
 * Negative-button handler for the bulk delete prompt; it does nothing, leaving every checked APK
 * and its file as they are.
 */
package dalvevo.optimize.apkmgr;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	private DeleteSelectedApkListener owner;
	
	CancelDeleteListener(final DeleteSelectedApkListener owner) {
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
