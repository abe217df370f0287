package stubs.device;

import android.media.AudioManager;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * Device stand-in, not the app's code: the phone's AudioManager keeps the vibrate setting per
 * vibrate type (ringer, notification) next to the ringer mode; Robolectric's own drops what
 * setVibrateSetting is given and getVibrateSetting always answers VIBRATE_SETTING_OFF.
 * robolectric.properties turns it on.
 */
@Implements(AudioManager.class)
public class AudioStandIn extends ShadowAudioManager {
	private final Map<Integer, Integer> vibrateSettings = new HashMap<Integer, Integer>();

	@Implementation
	protected int getVibrateSetting(int vibrateType) {
		Integer setting = vibrateSettings.get(vibrateType);
		return setting == null ? AudioManager.VIBRATE_SETTING_OFF : setting;
	}

	@Implementation
	protected void setVibrateSetting(int vibrateType, int vibrateSetting) {
		vibrateSettings.put(vibrateType, vibrateSetting);
	}
}
