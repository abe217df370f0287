package dalvevo.optimize.task;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Log;

/**
 * 监听设置对话框preference的改变
 * 
 */
final class ListPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	private TaskSettings settings;

	ListPreferenceChangeListener(TaskSettings settings) {
		this.settings = settings;
	}

	/**
	 * 当选择了列表中的选项后，更新summary的文本信息
	 */
	@Override
	public final boolean onPreferenceChange(final Preference preference,
			final Object newValue) {
		Log.d("TAG", "onPreferenceChange;" + newValue);
		ListPreference listPre = (ListPreference) preference;
		int index = listPre.findIndexOfValue((String) newValue);
		// entries is indexed like the list's entry values, so both arrays must keep the same
		// order and length.
		preference.setSummary(settings.entries[index]);
		// 通知后台service状态发生改变
		Intent intent = new Intent(settings, ETOptimizeService.class).setAction(ETOptimizeService.TIMED_KILL_STATECHANGE_ACTION);
		settings.startService(intent);
		// Returning true lets the new value be saved.
		return true;
	}

}
