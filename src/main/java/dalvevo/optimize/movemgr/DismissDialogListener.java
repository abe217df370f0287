/*
 * Closes an alert dialog when its button is pressed; MoveMgr.onLoaded uses it for the one-time
 * hint.
 */
package dalvevo.optimize.movemgr;

import android.content.DialogInterface;

/**
 * 关闭提示对话框
 */
final class DismissDialogListener implements DialogInterface.OnClickListener{

		private MoveMgr activity;
		
		DismissDialogListener(MoveMgr activity) {
			this.activity = activity;
		}

		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
		
}
