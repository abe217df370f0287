/*
 * Confirmed delete of the checked call-log rows. Each selected item's number is deleted from the
 * provider, the items are removed from the adapter, and the combined call count is toasted.
 */
package dalvevo.optimize.clear;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.util.Log;

final class DeleteSelectedCallLogListener implements
		DialogInterface.OnClickListener {

	private ClearCallLog activity;

	DeleteSelectedCallLogListener(ClearCallLog cns) {
		activity = cns;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final long start = System.currentTimeMillis();
		int total = activity.adapter.getCount(); // 新列表的总数量
		int count = 0;
		for (int i = 0; i < total; i++) {
			CallLogItem item = (CallLogItem) activity.adapter.getItem(i);
			if (item != null && item.selected) {
				// Each item groups all calls for one number, so deleting by number removes
				// item.count calls; two selected numbers with 3 and 2 calls toast 5.
				count += item.count;
				CallLogHelper callLogHelper = CallLogHelper.getInstance();
			    callLogHelper.deleteCallLogs(activity.getContentResolver(), "number="+DatabaseUtils.sqlEscapeString(String.valueOf(item.number)));
			}
		}
		if(count>0){
			activity.showToast("成功清理"+count+"条通话记录");
		}
		// Walk backwards so that removing an item does not shift the indices still to be visited.
		for (int i = activity.adapter.getCount() - 1; i >= 0; i--) {
			final CallLogItem cl = (CallLogItem) activity.adapter.getItem(i);
			if (cl != null && cl.selected) {
				activity.adapter.remove(cl);
			}
		}
		Log.d("TAG", "deleteCallLog " + count + " use " + (System.currentTimeMillis() - start) + " ms");
	}
}
