/*
 * Shows the screen-timeout picker and pre-checks the button whose configured value matches the
 * current setting; ScreenTimeOutClickListener handles the clicks.
 */
package dalvevo.optimize.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;

import dalvevo.optimize.R;
import dalvevo.optimize.device.DeviceUtil;

public class SetScreenTimeOut extends Activity {
    int[] timeOutValues;
    private RadioButton[] radioButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_timeout);
        timeOutValues = getResources().getIntArray(R.array.screen_timeout_values);
        // There are six buttons with consecutive ids starting at R.id.r1, indexed in parallel with
        // the values array.
        radioButtons = new RadioButton[6];
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i] = (RadioButton) findViewById(R.id.r1 + i);
            radioButtons[i].setOnClickListener(new ScreenTimeOutClickListener(this));
        }
        
        int screenOffTimeout = DeviceUtil.getScreenOffTimeout(this);
        for (int i = 0; i < timeOutValues.length; i++) {
            // The values are in seconds while the setting is in milliseconds; when nothing
            // matches, no button is checked.
            if( timeOutValues[i] * 1000== screenOffTimeout ){
                radioButtons[i].setChecked(true);
            }
            
        }
        
    }
    
}
