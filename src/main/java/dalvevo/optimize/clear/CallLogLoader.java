/*
 * Queries the call log once, grouped so that each phone number yields one row carrying its call
 * count. It turns those rows into CallLogItems held by a new CallLogAdapter stored on the
 * activity. It does not attach the adapter; CallLogLoadListener.onFinish does that, so this must
 * finish before that callback runs.
 */
package dalvevo.optimize.clear;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class CallLogLoader implements Runnable{
	
	private ClearCallLog activity;
	
	CallLogLoader(ClearCallLog activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		CallLogHelper callLogHelper = CallLogHelper.getInstance();
		ContentResolver contentResolver = activity.getContentResolver();
	    List callLogs = new ArrayList();
		// The selection below leaves "MAX(" open; the closing parenthesis wrapped around the
		// selection completes it as HAVING MAX(date) for each number.
		Log.d("SSS", "getCallLogsGroupBy query ++");        
	    // the selection closes the provider's parenthesis to append a GROUP BY clause
	    Cursor cursor = contentResolver.query(
	    		CallLog.Calls.CONTENT_URI, 
	    		new String[]{"_id", "name", "number", "date", "duration", "type", "COUNT(*) as count"}, 
	    		"1=1) group by "+"number"
					+" having MAX("+CallLog.Calls.DATE, 
	    		null,
	    		CallLog.Calls.DEFAULT_SORT_ORDER);
	    Log.d("SSS", "getCallLogsGroupBy query ++");
	    if(cursor != null){
			while (cursor.moveToNext()) { 
				CallLogItem cl = new CallLogItem();
				cl.recordId = cursor.getLong(0);
				cl.name = cursor.getString(1);
				cl.number = cursor.getString(2);
				cl.date = cursor.getLong(3);
				cl.duration = cursor.getLong(4);
				cl.type = cursor.getInt(5);
				// count comes from COUNT(*) for each number, so deleting this item by its number
				// later removes this many calls.
				cl.count = cursor.getInt(6);
				callLogs.add(cl);
			} 
			cursor.close();
	    } 
		Log.d("SSS", "getCallLogsGroupBy query end");
		activity.adapter = new CallLogAdapter(activity, activity, callLogs);
	}
}
