/*
 * Keeps one ongoing notification, id 123863, current in one of two modes. In battery mode a
 * BatteryReceiver is registered for battery broadcasts; in process mode the count is polled
 * through message 4 on a NotifyHandler. Callers reach it only through ACTION_MSG intents sent with
 * startService, whose msg extra selects a mode change, a colour change, both, or a reset. reset
 * unregisters the receiver, clears queued messages and cancels the notification.
 */
package dalvevo.optimize.set;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;
import dalvevo.optimize.batterymgr.BatteryActivity;
import dalvevo.optimize.batterymgr.BatteryReceiver;
import dalvevo.optimize.task.TaskActivity;

public class NotifyService extends Service {

	


	NotificationManager notificationManager;
	Notification notification;
	
	private BatteryReceiver batteryReceiver;
	
	/**
	 * -1 means no colour has been applied yet, so the next applyColor always writes one.
	 */
	private int color=-1;
	ETOptimizeApplication app;

	int mode=-1;//-1未展开,0电量 ，1进程
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	private Handler handler = new NotifyHandler(this);
	@Override
	public void onCreate() {
		super.onCreate();

		Log.d("NotifyService","on create");
		
		app = (ETOptimizeApplication) getApplication();
		
		notification = new Notification(R.drawable.icon, "ET优化大师",
                System.currentTimeMillis());
		
		notification.flags=Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notification);
	
		Intent activityIntent = new Intent(NotifyService.this, BatteryActivity.class);
		notification.contentIntent = PendingIntent.getActivity(NotifyService.this, 0, activityIntent, 0);
            
		notificationManager = (NotificationManager)
        getSystemService(NOTIFICATION_SERVICE);
		
		// Created here with the handler, but registered only when mode 0 is entered.
		batteryReceiver = new BatteryReceiver(handler);
		
		SharedPreferences prefs=getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// Instead of setting up directly, the service sends itself a message 2 intent, so the
		// enabled mode and colour are applied later in onStart.
		if(true==prefs.getBoolean("notifyenable", true))
		{
			
			int iconMode;
			String iconModeStr=prefs.getString("notifyicon", "剩余电量");
			if(iconModeStr.equals("剩余电量"))
			{
				iconMode=0;
			}
			else
			{
				iconMode=1;
			}
			
			int color;
			String colorStr=prefs.getString("notifycolor", "黑色");
			if(colorStr.equals("黑色"))
			{
				color=0xff000000;
			}
			else
			{
				color=0xff888888;
			}
			
			sendUpdate(getApplicationContext(), color, iconMode);
		}
	}
	@Override
	public void onDestroy() {
		Log.e("NotifyService","onDestroy");
		reset();
		super.onDestroy();
	}

	
	
	@Override
	public void onStart( Intent intent, int startId) {
		super.onStart(intent, startId);
		if(intent!=null)
		{
			String action=intent.getAction();
			if(action!=null)
			{
				if("dalvevo.optimize.ACTION_MSG".equals(action))
				{

					int msg=intent.getIntExtra("msg", -1);
					
					switch(msg)
					{
					case 2:
					{

						// Missing extras default to the current colour and mode, which the guards
						// in applyColor and setMode turn into no-ops.
						int c=intent.getIntExtra("color", color);
						applyColor(c);
						setMode(intent.getIntExtra("mode", mode));
					}
						break;
					case 0:
					{
						
						setMode(intent.getIntExtra("mode", mode));
					}
						break;
					case 1:
					{
						int c=intent.getIntExtra("color", color);
						applyColor(c);
					}
						break;
					case 3:
					{
						reset();
						return;						
					}
					default:
						return;
					}
					// Reached only for messages 0, 1 and 2; reset and unknown codes return before
					// reposting.
					notificationManager.notify(123863, notification);
				}
			}
		}
		

	}
	private void reset() {
		if(batteryReceiver!=null)
		{
			// The receiver is registered only while in mode 0, so in any other mode unregistering
			// is skipped.
			if(mode==0)
				unregisterReceiver(batteryReceiver);
		}
		
		handler.removeMessages(492352);
		handler.removeMessages(4);
		
		mode=-1;
		// Clearing both fields makes the next message 2 reapply colour and mode, even when they
		// equal the old values.
		color=-1;
		notificationManager.cancel(123863);
	}
	private void applyColor(int c)
	{
		if(c!=color)
		{
			color=c;
		
			notification.contentView.setTextColor(R.id.batterytext_small, color);
			notification.contentView.setTextColor(R.id.percent, color);
			notification.contentView.setTextColor(R.id.time, color);
		}
		
	}
	private void setMode(int m) {
		if(m!=mode)
		{
			
			int lastMode=mode;
			mode=m;
			int currentMode=mode;
			
			// The old mode's source is torn down before the new one starts, so the battery
			// receiver and the polling loop never run together.
			if(lastMode==0&&batteryReceiver!=null)
			{
				unregisterReceiver(batteryReceiver);
			}
			else if(lastMode==1)
			{
				handler.removeMessages(4);		
			}
			if(currentMode==0)
			{
				if(batteryReceiver==null)
					batteryReceiver = new BatteryReceiver(handler);
				IntentFilter filter=new IntentFilter();
				filter.addAction(Intent.ACTION_BATTERY_CHANGED);
				registerReceiver(batteryReceiver, filter);

				notification.contentIntent=PendingIntent.getActivity(NotifyService.this, 0, new Intent(NotifyService.this, BatteryActivity.class),0);
				notification.contentView.setImageViewResource(R.id.batteryicon, R.drawable.notify_battery);
			}
			else if(currentMode==1)
			{
				// Drops battery messages still queued, and the hasMessages check keeps a second
				// polling loop from starting.
				handler.removeMessages(492352);
				if(!handler.hasMessages(4))
					handler.sendEmptyMessage(4);
				notification.contentIntent=PendingIntent.getActivity(NotifyService.this, 0, new Intent(NotifyService.this,TaskActivity.class),0);
				notification.contentView.setImageViewResource(R.id.batteryicon, R.drawable.notify_process);
			}
		}
		

	}
	
	public static void sendUpdate(Context c,int color,int mode)
	{
		Intent it = new Intent(
                "dalvevo.optimize.ACTION_MSG");
		it.setClass(c, NotifyService.class);
		it.putExtra("msg", 2);
		it.putExtra("color", color);
		it.putExtra("mode", mode);
		c.startService(it);
	}
}
