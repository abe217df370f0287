package dalvevo.optimize.clear;

import android.widget.Toast;

final class SmsLoadListener implements ClearCallback {
    
    private ClearSMS activity;
    
    SmsLoadListener(ClearSMS activity) {
        this.activity =activity;
    }
    
	@Override
	public final void onStart() {
		if (activity.adapter!=null){
			// Change notifications are paused while the list empties and refills; onFinish sends
			// one notify at the end.
			activity.adapter.setNotifyOnChange(false);
			activity.adapter.clear();
		}
	}

	@Override
	public final void onFinish() {
		if(activity.adapter!=null && activity.adapter.getCount()==0){
			Toast.makeText(activity, "没有短息记录",Toast.LENGTH_SHORT).show();
	    }
		// Stores the message count at load time, after the background work has finished.
		activity.lastSmsCount =SmsProvider.getSmsCount(activity.getContentResolver());
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
	}

}
