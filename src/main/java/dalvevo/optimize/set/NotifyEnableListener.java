/*
 * Turns the service-driven notification on or off when the enable checkbox changes. It either
 * sends message 2 with the current colour and mode, or sends message 3 so the service resets.
 */
package dalvevo.optimize.set;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

final class NotifyEnableListener implements Preference.OnPreferenceChangeListener
{
	private SetActivity activity;
	NotifyEnableListener(SetActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean enabled=(Boolean) newValue;
		if(enabled==true)
		{
			int color=0xff000000;
			if(!activity.colorPreference.getValue().equals("黑色"))
			{
				color=0xff888888;
			}
			int mode=0;
			// Mode is read from the icon list's summary, which SetActivity seeds with the stored
			// entry and IconModeListener replaces with each new value.
			if(!activity.iconPreference.getSummary().toString().equals("剩余电量"))
			{
				mode=1;
			}
			NotifyService.sendUpdate(activity.getApplicationContext(), color, mode);
		}
		else
		{
			Context c=activity.getApplicationContext();
			Intent it = new Intent("dalvevo.optimize.ACTION_MSG");
			it.setClass(c, NotifyService.class);
			it.putExtra("msg", 3);
			c.startService(it);
		}
		return true;
	}
	
}
