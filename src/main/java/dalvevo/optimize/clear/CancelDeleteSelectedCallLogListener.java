/*
 * Cancel handler for the delete-selected call-log dialog; its empty onClick leaves every row and
 * selection unchanged while the dialog closes.
 */
package dalvevo.optimize.clear;

import android.content.DialogInterface;

final class CancelDeleteSelectedCallLogListener implements android.content.DialogInterface.OnClickListener{

	private ClearCallLog activity;

	CancelDeleteSelectedCallLogListener(ClearCallLog activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	}

}
