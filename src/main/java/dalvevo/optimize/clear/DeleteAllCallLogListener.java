/*
 * Confirmed delete-all of the call log. It removes every row from the provider with a null
 * condition, empties the list adapter and logs the time taken. It toasts the provider's
 * deleted-row count only when that count is above zero.
 */
package dalvevo.optimize.clear;

import android.content.DialogInterface;
import android.util.Log;

final class DeleteAllCallLogListener implements DialogInterface.OnClickListener {

	/**
	 * 清空所以通话记录的确定按钮监听器
	 */
	private ClearCallLog activity;

	DeleteAllCallLogListener(ClearCallLog cns) {
		activity = cns;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		long start = System.currentTimeMillis();
		CallLogHelper callLogHelper = CallLogHelper.getInstance();
		int count = callLogHelper.deleteCallLogs(activity.getContentResolver(), null);
		activity.adapter.clear();
		Log.d("TAG", "deleteCallLog all use "
				+ (System.currentTimeMillis() - start) + " ms");

		if (count > 0) {
			activity.showToast("成功清理" + count + "条通话记录");
		}

	}
}
