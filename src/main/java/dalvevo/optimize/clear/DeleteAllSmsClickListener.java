/*
 * Handles the delete-all SMS button with a confirmation dialog. Only the positive button reaches
 * DeleteAllSmsListener; the negative one does nothing, so cancelling leaves messages untouched.
 */
package dalvevo.optimize.clear;

import android.app.AlertDialog;
import android.view.View;

import dalvevo.optimize.R;

final class DeleteAllSmsClickListener implements View.OnClickListener {

	private ClearSMS activity;

	DeleteAllSmsClickListener(ClearSMS cns) {
		activity = cns;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setIcon(R.drawable.clear3);
		dialog.setTitle("提示");
		dialog.setMessage("删除所有短息？");
		dialog.setPositiveButton("确定", new DeleteAllSmsListener(activity));
		dialog.setNegativeButton("取消", new CancelDeleteAllSmsListener(activity));
		dialog.show();
	}
}
