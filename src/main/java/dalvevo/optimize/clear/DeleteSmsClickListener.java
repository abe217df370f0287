/*
 * Deletes the selected messages from the sms provider one row id at a time. It then removes those
 * records from the list adapter and logs the delete count and elapsed milliseconds.
 */
package dalvevo.optimize.clear;

import android.net.Uri;
import android.util.Log;
import android.view.View;

final class DeleteSmsClickListener implements View.OnClickListener
{
	private DetailActivity activity;
	
	DeleteSmsClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	final public void onClick(View v)
	{
		DetailAdapter adapter = (DetailAdapter)activity.listView.getAdapter();
		if ( adapter != null )
		{
			long start = System.currentTimeMillis();
			int delcount = 0;
			int last = adapter.getCount();
			// The first pass only deletes from the provider and leaves the adapter unchanged, so
			// every index stays valid.
			for (int i = 0; i < last; i++)
			{
				CallRecord record = (CallRecord)adapter.getItem(i);
				if (record != null && record.selected)
				{
					delcount++;
					activity.getContentResolver().delete(Uri.parse("content://sms/" + record.recordId), null, null);
				}				
			}
			
			// Removal walks from the end so that removing an item never shifts the indexes still
			// to be visited. With items 0 to 4 and items 1 and 3 selected, removing 3 first leaves
			// 1 at index 1.
			for (int i = adapter.getCount() - 1; i >= 0; i--)
			{
				CallRecord record = (CallRecord)adapter.getItem(i);
				if (record != null && record.selected)
					adapter.remove(record);
			}
			
			long end = System.currentTimeMillis();
			Log.d("TAG", "deleteSMS " + delcount + " use " + (end-start) + " ms");
		}		
	}
}
