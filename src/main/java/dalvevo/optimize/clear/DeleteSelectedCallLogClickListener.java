/*
 * Handles the delete-selected call-log button with a confirmation dialog. The positive button runs
 * DeleteSelectedCallLogListener over the checked rows, while the negative button's listener does
 * nothing, so the selections stay for another try.
 */
package dalvevo.optimize.clear;

import android.app.AlertDialog;
import android.view.View;

import dalvevo.optimize.R;

final class DeleteSelectedCallLogClickListener implements View.OnClickListener {

	private ClearCallLog activity;

	DeleteSelectedCallLogClickListener(ClearCallLog cns) {
		activity = cns;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setIcon(R.drawable.clear4);
		dialog.setTitle("提示");
		dialog.setMessage("删除选中通话记录？");
		dialog.setPositiveButton("确定", new DeleteSelectedCallLogListener(
				activity));
		dialog.setNegativeButton("取消", new CancelDeleteSelectedCallLogListener(
				activity));
		dialog.show();
	}
}
