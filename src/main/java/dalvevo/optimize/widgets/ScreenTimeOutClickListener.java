/*
 * Applies the timeout chosen by a radio-button click, then closes the picker.
 */
package dalvevo.optimize.widgets;

import android.view.View;

import dalvevo.optimize.R;
import dalvevo.optimize.device.DeviceUtil;

final class ScreenTimeOutClickListener implements View.OnClickListener {
    private SetScreenTimeOut activity;
    
    ScreenTimeOutClickListener( SetScreenTimeOut activity ){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The index is the clicked id minus R.id.r1, so the radio ids must be consecutive; the
        // values are seconds, so 30 becomes 30000 ms.
        int selected = activity.timeOutValues[v.getId() - R.id.r1] * 1000;
        DeviceUtil.setScreenOffTimeout(activity, selected);
        activity.finish();
    }
}
