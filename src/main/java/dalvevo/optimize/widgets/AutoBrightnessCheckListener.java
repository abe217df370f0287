/*
 * Keeps an auto-brightness check box, the brightness seek bar and the system brightness mode in
 * step. Checking the box disables the bar and switches to automatic mode. Unchecking re-enables
 * the bar and applies its current value.
 */
package dalvevo.optimize.widgets;

import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import dalvevo.optimize.device.DeviceUtil;

final class AutoBrightnessCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	private final SeekBar seekBar;
	private SetBrightnessActivity activity;
    
	AutoBrightnessCheckListener(SetBrightnessActivity activity,SeekBar seekBar) {
		this.activity = activity;
		this.seekBar=seekBar;
	}

	@Override
	public void onCheckedChanged(CompoundButton autoBrightnessBox, boolean isChecked) {
		seekBar.setEnabled(!isChecked);
		if(!isChecked)
		{
			// Progress is offset by 10, so progress 0 applies brightness 10.
			activity.setBrightness((seekBar.getProgress()+10));
		}
		DeviceUtil.setScreenBrightnessMode(activity.getContentResolver(), isChecked?Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC:Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}


}
