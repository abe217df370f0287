/*
 * Opens DetailActivity in SMS mode for the tapped conversation, passing its thread id, address,
 * name and message count as intent extras. The key strings must match the ones the detail screen
 * reads, so change both together.
 */
package dalvevo.optimize.clear;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SmsItemClickListener implements AdapterView.OnItemClickListener {

	private ClearSMS activity;
	
	SmsItemClickListener(ClearSMS cns){
		activity=cns;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
    	SmsThread smsThread = (SmsThread) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("mode", "SMS");
		intent.putExtra("threadId", smsThread.threadId);
		intent.putExtra("address", smsThread.address);
		intent.putExtra("name", smsThread.name);
		intent.putExtra("count", smsThread.count);
		activity.startActivity(intent);
	}
}
