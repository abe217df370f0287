/*
 * Shows the new icon mode value as the summary and sends NotifyService a message 0 intent that
 * switches only the mode.
 */
package dalvevo.optimize.set;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

final class IconModeListener implements Preference.OnPreferenceChangeListener
{
	private SetActivity activity;
	IconModeListener(SetActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		String str=(String) newValue;
		preference.setSummary(str);
		Context c=activity.getApplicationContext();
		Intent it = new Intent("dalvevo.optimize.ACTION_MSG");
		it.setClass(c, NotifyService.class);
		it.putExtra("msg", 0);
		// The battery entry maps to mode 0, and any other string maps to mode 1, the process
		// count.
		it.putExtra("mode", str.equals("剩余电量")?0:1);
		c.startService(it);
		return true;
	}
	
}
