/*
 * Builds and posts the ongoing notification directly, without the service, each time a broadcast
 * arrives. It takes the level from the broadcast when it is a battery change. It reads the enable,
 * icon and colour settings from the default preferences file. It then either cancels notification
 * 123863 or replaces it, and NotifyService posts under that same id.
 */
package dalvevo.optimize.set;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.widget.RemoteViews;

import dalvevo.optimize.R;
import dalvevo.optimize.main.ETOptimizeActivity;

/**
 * Rebuilds the ongoing notification from preferences on each broadcast, with the level of a battery
 * broadcast or else of the battery's current state.
 */
public class NotifyReceiver extends BroadcastReceiver{

	/**
	 * Static so it persists across broadcasts; stays 100 while no battery state is known.
	 */
	private static int batteryLevel = 100;
	@Override
	public void onReceive(Context context,Intent intent) {
		// For any other action, the sticky battery broadcast is fetched by registering a null
		// receiver, which returns the last battery intent or null.
		Intent battery = intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED) ? intent
				: context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if(battery != null)
		{ 
			// A missing level extra reads as 0; when no intent is found, the previous static level
			// is kept.
			batteryLevel = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		}
		
		NotificationManager notificationManager = (NotificationManager)
						context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The package name plus _preferences is the file PreferenceActivity writes, so these keys
		// match SetActivity's settings; missing keys read as enabled, battery mode and black.
		SharedPreferences prefs=context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		if(false==prefs.getBoolean("notifyenable", true))
		{
			notificationManager.cancel(123863);
		}
		else
		{
			Notification notification = new Notification(R.drawable.icon, "ET优化大师",
                System.currentTimeMillis());
			notification.flags=Notification.FLAG_ONGOING_EVENT;
			notification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
		
			Intent activityIntent = new Intent(context, ETOptimizeActivity.class);
			notification.contentIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);
			int color;
			String iconMode=prefs.getString("notifyicon", "剩余电量");
			iconMode.equals("剩余电量");
			
			String colorStr=prefs.getString("notifycolor", "黑色");
			if(colorStr.equals("黑色"))
			{
				color=0xff000000;
			}
			else
			{
				color=0xff888888;
			}
			
			// one status bar icon per battery percent
			notification.icon=R.drawable.number000+batteryLevel;
			
			notification.contentView.setTextViewText(R.id.batterytext, "剩余:"+batteryLevel+"%");
			notification.contentView.setTextViewText(R.id.batterytext_small, batteryLevel+"%");
			notification.contentView.setTextColor(R.id.batterytext, color);
			notification.contentView.setTextColor(R.id.batterytext_small, color);
	        notificationManager.notify(123863, notification);
		}
		
	}
	
}
