/*
 * Locks the screen through DeviceUtil as soon as it is created and then finishes, so it shows no
 * interface; its pause and resume hooks only report the session to the analytics agent.
 */
package dalvevo.optimize.widgets;

import android.app.Activity;
import android.os.Bundle;

import com.mobclick.android.MobclickAgent;

import dalvevo.optimize.device.DeviceUtil;

public class StartLockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtil.lockScreen(this);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        
    }
}
