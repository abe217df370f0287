/*
 * Shows the notification settings screen from setpreference under a custom title. It attaches one
 * change listener to each of the enable, icon mode and colour preferences.
 */
package dalvevo.optimize.set;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import dalvevo.optimize.R;

public class SetActivity extends PreferenceActivity {
	
	private CheckBoxPreference enablePreference;
	/**
	 * Package-visible so that NotifyEnableListener can read the current colour value and the icon
	 * summary.
	 */
	ListPreference colorPreference,iconPreference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A custom title must be requested before super.onCreate sets the content view;
		// setFeatureInt fills it in afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlelayout);
		((TextView)findViewById(R.id.customtitle)).setText("ET优化大师-设置");
		addPreferencesFromResource(R.xml.setpreference);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		enablePreference=(CheckBoxPreference) findPreference("notifyenable");
		enablePreference.setOnPreferenceChangeListener(new NotifyEnableListener(SetActivity.this));
		
		iconPreference=(ListPreference) findPreference("notifyicon");
		// Summaries are seeded from the stored entries here because the listeners update them only
		// on later changes.
		iconPreference.setSummary(iconPreference.getEntry());
		iconPreference.setOnPreferenceChangeListener(new IconModeListener(SetActivity.this));
		
		colorPreference=(ListPreference) findPreference("notifycolor");
		colorPreference.setSummary(colorPreference.getEntry());
		colorPreference.setOnPreferenceChangeListener(new ColorChangeListener(SetActivity.this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume reporting to MobclickAgent are paired across onPause and onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
