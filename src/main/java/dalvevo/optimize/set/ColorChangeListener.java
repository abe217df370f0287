/*
 * Reacts to a change of the notification colour list by showing the new value as the summary and
 * sending NotifyService a message 1 intent that only recolours the notification text.
 */
package dalvevo.optimize.set;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

final class ColorChangeListener implements Preference.OnPreferenceChangeListener
{
	private SetActivity activity;
	ColorChangeListener(SetActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {
		String str=((String) newValue);
		preference.setSummary(str);
		int color=0xff000000;
		// Only the exact black entry gives opaque black; any other value falls back to opaque grey
		// 0xff888888.
		if(!str.equals("黑色"))
		{
			color=0xff888888;
		}
		Context c=activity.getApplicationContext();
		Intent it = new Intent("dalvevo.optimize.ACTION_MSG");
		it.setClass(c, NotifyService.class);
		it.putExtra("msg", 1);
		it.putExtra("color", color);
		c.startService(it);
		return true;
	}
	
}
