/*
 * Turns seek bar movement into screen brightness. Each progress change updates the activity's
 * brightness and the percentage label. The system setting is written only when the drag ends.
 */
package dalvevo.optimize.widgets;

import android.widget.SeekBar;
import android.widget.TextView;
import dalvevo.optimize.device.DeviceUtil;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

	private final TextView brightnessText;
	private SetBrightnessActivity activity ;

	BrightnessSeekListener(SetBrightnessActivity activity , TextView seekTextview) {
		this.activity = activity;
		brightnessText = seekTextview;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		int brightnessValue = seekbar.getProgress();
		// seek bar progress is offset by 10 from the actual brightness value
		DeviceUtil.setScreenBrightness(activity.getContentResolver(),(brightnessValue+10));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.setBrightness((progress+10));
		// The percentage is taken out of 255. For example, progress 118 gives brightness 128, and
		// 128 / 255 * 100 truncates to 50%.
		brightnessText
				.setText("当前亮度为：" + (int) ((progress+10) / 255f * 100)+"%");
	}

}
