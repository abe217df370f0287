/*
 * Confirmed delete-all of SMS. It calls SmsProvider.deleteSmsByThread with a null thread argument
 * and clears the list adapter whatever the result. It toasts the returned count only when that
 * count is positive.
 */
package dalvevo.optimize.clear;

import android.content.DialogInterface;
import android.util.Log;

final class DeleteAllSmsListener implements DialogInterface.OnClickListener {

	/**
	 * 清空所有短信的确定按钮监听器
	 */
	private ClearSMS activity;

	DeleteAllSmsListener(ClearSMS cns) {
		activity = cns;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		long start = System.currentTimeMillis();

		int count = SmsProvider.deleteSmsByThread(activity.getContentResolver(), null);
		activity.adapter.clear();
		Log.d("TAG", "deleteThread all use " + (System.currentTimeMillis() - start) + " ms");

		if (count > 0) {
			activity.showToast("成功清理" + count + "条短信");
		}
	}
}
