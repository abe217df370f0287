/*
 * Handles the delete-all call-log button by asking for confirmation first. The dialog's positive
 * button runs DeleteAllCallLogListener and its negative button does nothing, so nothing is deleted
 * until the user confirms.
 */
package dalvevo.optimize.clear;

import android.app.AlertDialog;
import android.view.View;

import dalvevo.optimize.R;

final class DeleteAllCallLogClickListener implements View.OnClickListener {

	private ClearCallLog activity;

	DeleteAllCallLogClickListener(ClearCallLog cns) {
		activity = cns;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setIcon(R.drawable.clear4);
		dialog.setTitle("提示");
		dialog.setMessage("删除所有通话记录？");
		dialog.setPositiveButton("确定", new DeleteAllCallLogListener(activity));
		dialog.setNegativeButton("取消", new CancelDeleteAllCallLogListener(
				activity));
		dialog.show();
	}
}
