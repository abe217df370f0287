/*
 * Runs on NotifyService's handler and redraws the service's shared notification for two message
 * kinds: 492352, which carries a BatteryInfo for battery mode, and 4 for process mode, which
 * reposts itself while that mode lasts. Each kind is ignored unless the service's mode matches, so
 * messages left over after a mode switch change nothing.
 */
package dalvevo.optimize.set;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dalvevo.optimize.R;
import dalvevo.optimize.batterymgr.BatteryInfo;

final class NotifyHandler extends Handler
{
	private NotifyService service;
	NotifyHandler(NotifyService service)
	{
		this.service=service;
	}
	@Override
	public void handleMessage(Message msg) {
		Log.d("NotifyService",msg.toString());
		switch(msg.what)
		{
			case 492352:
			{
				if(service.mode==0)
				{
					BatteryInfo info=(BatteryInfo) msg.obj;
					
					// Offsets the icon resource id by the level, so the level drawables need
					// consecutive ids starting at number000.
					service.notification.icon=R.drawable.number000+info.level;
					service.notification.contentView.setTextViewText(R.id.percent, "剩余电量:"+info.level+"%");
					// With level 50, time is 1800, which gives 30 hours and 0 minutes.
					int time=info.level*60*60/100;
					int hours=(time)/60;
					int minutes=time%60;
					service.notification.contentView.setTextViewText(R.id.time, "电池情况:"+info.healthText+" 预计可用:"+hours+"小时"+minutes+"分钟");
					service.notification.contentView.setTextViewText(R.id.batterytext_small, info.level+"%");
					service.notificationManager.notify(123863, service.notification);
				}
			}
				break;
			case 4:
			{
				if(service.mode==1)
				{
					service.notification.icon=R.drawable.pnumber000+(service.app.getRunningProcessCount()-1);
					service.notification.contentView.setTextViewText(R.id.percent, "运行中的程序:"+(service.app.getRunningProcessCount()-1)+"个");
					service.notification.contentView.setTextViewText(R.id.batterytext_small, (service.app.getRunningProcessCount()-1)+"  ");
					service.notification.contentView.setTextViewText(R.id.time, "运行中的服务:"+service.app.getRunningServiceCount()+"个");
					service.notificationManager.notify(123863, service.notification);
					// refresh the process count every 30 seconds
					sendEmptyMessageDelayed(4, 1000*30);
				}
			}
				
				break;
		}

		super.handleMessage(msg);
		}


}
