/*
 * Shows the brightness dialog, made of an auto-brightness checkbox, a slider and a percent label.
 * Each is set from the current system settings and then handed to listeners that react to changes.
 */
package dalvevo.optimize.widgets;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import dalvevo.optimize.R;
import dalvevo.optimize.device.DeviceUtil;

public class SetBrightnessActivity extends Activity {

    /**
     * Applies the given brightness (0-255) to this activity's window.
     */
    void setBrightness(int brightness) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Window brightness is a fraction from 0 to 1, so 255 maps to 1.0 and 128 to about 0.50;
        // this affects only this window.
        attributes.screenBrightness = brightness / 255.0f;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brightness);
        
        CheckBox autoBrightnessBox = (CheckBox) findViewById(R.id.auto_brightness);
        SeekBar seekBar = (SeekBar) findViewById(R.id.brightness_seek);
        TextView percent = (TextView) findViewById(R.id.brightness_percent);
        ContentResolver resolver = getContentResolver();
        autoBrightnessBox.setChecked(DeviceUtil.getScreenBrightnessMode(resolver) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // The slider starts disabled while automatic brightness is on, so a manual value can't be
        // dragged in that mode.
        seekBar.setEnabled(!autoBrightnessBox.isChecked());
        autoBrightnessBox.setOnCheckedChangeListener(new AutoBrightnessCheckListener(this, seekBar));
        // The slider range 0..245 is offset by 10, so progress plus 10 spans brightness 10..255; a
        // stored 100 shows as progress 90.
        seekBar.setMax(245);
        seekBar.setProgress(DeviceUtil.getScreenBrightness(resolver) - 10);
        // The label shows brightness as a truncated share of 255, so 100 gives 39%.
        int per = (int) (DeviceUtil.getScreenBrightness(resolver) / 255.0f * 100);
        percent.setText("当前亮度为：" + per + "%");
        seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this, percent));
        
    }

    /** 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent) 
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics session tracking, paired with the matching call in onResume.
        MobclickAgent.onPause(this);
        
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        
    }
    
}
