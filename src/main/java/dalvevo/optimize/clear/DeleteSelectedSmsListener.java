/*
 * Confirmed delete of the checked SMS threads. Each selected thread is deleted through SmsProvider
 * by its thread id and removed from the adapter, and the summed message counts are toasted.
 */
package dalvevo.optimize.clear;

import android.content.DialogInterface;
import android.util.Log;

final class DeleteSelectedSmsListener implements DialogInterface.OnClickListener {

	private ClearSMS activity;

	DeleteSelectedSmsListener(ClearSMS cns) {
		activity = cns;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final long start = System.currentTimeMillis();
		int total = activity.adapter.getCount();
		int count = 0;
		for (int i = 0; i < total; i++) {
			SmsThread thread = (SmsThread) activity.adapter.getItem(i);
			if (thread != null && thread.selected) {
				// Per-thread counts add up; for example, threads of 4 and 6 messages toast 10.
				count += thread.count;
				SmsProvider.deleteSmsByThread(activity.getContentResolver(), thread.threadId+"");
			} 
		}
		if(count>0){
			activity.showToast("成功清理"+count+"条短信");
		}
		// Walk backwards, so a removal never shifts an index that has not yet been checked.
		for (int i = activity.adapter.getCount() - 1; i >= 0; i--) {
			final SmsThread thread = (SmsThread) activity.adapter.getItem(i);
			if (thread != null && thread.selected) {
				activity.adapter.remove(thread);
			}
		}
		Log.d("TAG", "deleteThread " + count + " use " + (System.currentTimeMillis() - start) + " ms");
	}
}
