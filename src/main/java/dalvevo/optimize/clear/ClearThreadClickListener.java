/*
 * Deletes every SMS in the activity's current thread through SmsProvider, using the thread id as a
 * string, then empties the detail list's adapter.
 */
package dalvevo.optimize.clear;

import android.view.View;

final class ClearThreadClickListener implements View.OnClickListener
{
	private DetailActivity activity;

	ClearThreadClickListener(DetailActivity activity)
	{
		this.activity = activity;
	}
	
	final public void onClick(View v)
	{
		SmsProvider.deleteSmsByThread(activity.getContentResolver(), activity.threadId + "");
		DetailAdapter da = (DetailAdapter)activity.listView.getAdapter();
		da.clear();
	}
}
