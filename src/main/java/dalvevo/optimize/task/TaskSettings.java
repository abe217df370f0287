/*
 * Shows the task settings from R.xml.task_settings and attaches change listeners to the auto-kill
 * switch and the kill-rule list. The keys killprocessauto and autokillerrule are the ones that
 * ETOptimizeService and ETOptimizeReceiver read.
 */
package dalvevo.optimize.task;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import dalvevo.optimize.R;

/**
 * 系统设置
 */
public class TaskSettings extends PreferenceActivity {
    private CheckBoxPreference autoKillPreference;
    private ListPreference killRulePreference;
    CharSequence[] entries;

    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        addPreferencesFromResource(R.xml.task_settings);

        this.autoKillPreference = ((CheckBoxPreference) findPreference("killprocessauto"));
        this.autoKillPreference.setOnPreferenceChangeListener(new AutoKillSwitchListener(this));

        killRulePreference = (ListPreference) findPreference("autokillerrule");

        entries = killRulePreference.getEntries();
        // The summary shows the entry that is chosen when the screen opens.
        killRulePreference.setSummary(killRulePreference.getEntry());
        killRulePreference.setOnPreferenceChangeListener(new ListPreferenceChangeListener(this));
    }
}
