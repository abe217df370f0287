/*
 * Starts ETOptimizeService with the timed-kill state-change action on any change to the
 * preference, whatever the new value is.
 */
package dalvevo.optimize.task;

import android.content.Intent;
import android.preference.Preference;

/**
 * 对于preference的内容发生改变监听
 * @field settings
 * @method onPreferenceChange
 */
final class AutoKillSwitchListener implements Preference.OnPreferenceChangeListener {
	private TaskSettings settings;

	AutoKillSwitchListener(TaskSettings settings) {
		this.settings = settings;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {

		Intent intent = new Intent(settings, ETOptimizeService.class).setAction(ETOptimizeService.TIMED_KILL_STATECHANGE_ACTION);
		settings.startService(intent);

		// Returning true lets the preference accept the new value.
		return true;
	}

}
