/*
 * Runs when the call-log load finishes. It shows a short toast if the loaded adapter is empty,
 * then attaches the adapter to the list; onStart does nothing.
 */
package dalvevo.optimize.clear;

import android.widget.Toast;

final class CallLogLoadListener implements ClearCallback {
    
    private ClearCallLog activity;
    
    CallLogLoadListener(ClearCallLog activity) {
        this.activity =activity;
    }
    
    @Override
	public final void onFinish() {
		if(activity.adapter!=null && activity.adapter.getCount()==0){
			Toast.makeText(activity, "没有通话记录", Toast.LENGTH_SHORT).show();
	    }
	    activity.listView.setAdapter(activity.adapter);
	}

    @Override
	public final void onStart() {
	}
}
