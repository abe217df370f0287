/*
 * Handles the delete-selected SMS button with a confirmation dialog. The positive button runs
 * DeleteSelectedSmsListener on the checked threads, and the negative button's listener does
 * nothing.
 */
package dalvevo.optimize.clear;

import android.app.AlertDialog;
import android.view.View;

import dalvevo.optimize.R;

final class DeleteSelectedSmsClickListener implements View.OnClickListener {

	private ClearSMS activity;

	DeleteSelectedSmsClickListener(ClearSMS cns) {
		activity = cns;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setIcon(R.drawable.clear3);
		dialog.setTitle("提示");
		dialog.setMessage("删除选中短信？");
		dialog.setPositiveButton("确定", new DeleteSelectedSmsListener(activity));
		dialog.setNegativeButton("取消", new CancelDeleteSelectedSmsListener(activity));
		dialog.show();
	}
}
