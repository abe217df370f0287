/*
 * Shows used memory as a coloured ring with a percentage, and on tap restarts running processes. A
 * repeating 30-second alarm sends a tick broadcast. Each tick computes the used percent and
 * animates toward it by broadcasting one update per 2-point step, and each update redraws the
 * ring. A tap broadcasts a kill request. That request restarts running processes not listed in the
 * database's process table, animates the ring to 0, then chains RUNNING and END broadcasts that
 * animate back up and toast the memory freed. The static lastPercent carries the value shown
 * between broadcasts.
 */
package dalvevo.optimize.widgets;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.util.HashSet;
import java.util.List;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;
import dalvevo.optimize.device.DeviceUtil;

public class TaskKillerWidget extends AppWidgetProvider {

	private RemoteViews remoteViews;
	/**
	 * Decoded again on each onReceive and used only while handling it.
	 */
	private Bitmap redBitmap,orangeBitmap,greenBitmap;
	/**
	 * The last percent shown; it is static so it survives between receiver instances in the
	 * process. Since it starts at 0, the first tick animates up from empty.
	 */
	private static int lastPercent = 0;
	/**
	 * Returns img clipped to a wedge starting at 12 o'clock (-90 degrees) and sweeping clockwise
	 * by percent*360/100 degrees. The integer math multiplies first, so 40 gives 144 and 1 gives 3
	 * rather than 0.
	 */
	private static Bitmap drawProgressRing(int percent, Bitmap img){
		// clip the image to a pie slice covering the given percentage
        Bitmap perBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(),
        		img.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
       if (perBitmap == null) {
            Log.e("TAG", "perBitmap null");
            perBitmap = null;
        } else {
            Canvas canvas = new Canvas(perBitmap);
            Paint p = new Paint();
            p.setAntiAlias(true);
            Path path = new Path();
            path.arcTo(new RectF(0, 0, img.getWidth(), img.getHeight()), -90, percent * 360/100 );
            // Closing the path through the centre turns the arc into a pie slice.
            path.lineTo(img.getWidth()/2, img.getHeight()/2);
            path.close();
            canvas.clipPath(path);
            canvas.drawBitmap(img, 0, 0, p);
        }
		return perBitmap;
	}
	
	/**
	 * Sends one update broadcast per frame in steps of 2, then the exact target: going from 10 to
	 * 15 sends 10, 12, 14, 15. Equal values send only the target.
	 */
	private static void animateProgress(int from, int to, Context context){
		int stride = 2;
		if( from < to ){
    		for (int i = from; i < to; i+=stride) {
    			broadcastPercent(context, i);
			}
    		broadcastPercent(context, to);
		}else {
			for (int i = from; i > to; i -= stride) {
    			broadcastPercent(context, i);
			}
    		broadcastPercent(context, to);
		}
	}
	
	/**
	 * The free share is available*100/total, kept in long arithmetic by 100L, and the used share
	 * is the rest: 300 free of 1000 gives 30, so 70 is shown.
	 */
	private static void refreshMemoryPercent(Context context) {
		int percent = (int) (DeviceUtil.getAvailableMemory((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)) * 100L / DeviceUtil.getTotalMemory());
		percent = 100 - percent;
		animateProgress(lastPercent, percent, context);
		lastPercent = percent;
	}

	private static void broadcastPercent(Context context, int percent) {
		Intent intent = new Intent("dalvevo.optimize.ACTION_WIDGET_UPDATE");
		intent.putExtra("percent", percent);
		context.sendBroadcast(intent);
	}

	@Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }
    
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // The last widget is gone: stop the tick alarm that onUpdate set.
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(context, 0,
                new Intent("dalvevo.optimize.ACTION_WIDGET_TICK"), PendingIntent.FLAG_UPDATE_CURRENT));
    }
    
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		// The view is rebuilt and the centre click rebound on every broadcast, since each push
		// replaces the whole widget view.
		greenBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.progress_green);
		orangeBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.progress_orange);
		redBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.progress_red);
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.taskkillerwidget);
		Intent killIntent = new Intent();
		killIntent.setAction("dalvevo.optimize.ACTION_WIDGET_KILLTASK");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				killIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.widget_center, pendingIntent);

		if ("dalvevo.optimize.ACTION_WIDGET_TICK".equals(intent.getAction())) {
			refreshMemoryPercent(context);
		} else if ("dalvevo.optimize.ACTION_WIDGET_UPDATE".equals(intent.getAction())) {
			int percent = intent.getIntExtra("percent", 0);
			Bitmap bitmap;
			int color;
			// Below 55 is green, 55 to 74 is orange, and 75 and up is red; 60 draws orange.
			if( percent < 55 ){
				bitmap = drawProgressRing(percent, greenBitmap);
				color = Color.rgb(193, 255, 61);
			}else if(percent < 75){
				bitmap = drawProgressRing(percent, orangeBitmap);
				color = Color.rgb(247, 148, 28);
			}else {
				bitmap = drawProgressRing(percent, redBitmap);
				color = Color.rgb(157, 8, 13);
			}
			if (bitmap != null) {
				remoteViews.setImageViewBitmap(R.id.widget_image, bitmap);
				remoteViews.setTextColor(R.id.widget_text, color);
				remoteViews.setTextViewText(R.id.widget_text, percent + "%");
				AppWidgetManager manager = AppWidgetManager
						.getInstance(context);
				manager.updateAppWidget(new ComponentName(context,
						TaskKillerWidget.class), remoteViews);
			}
		} else if ("dalvevo.optimize.ACTION_WIDGET_KILLTASK"
				.equals(intent.getAction())) {
			try {
				MobclickAgent.onEvent(context, "widget", "taskkill");
			} catch (Exception e) {
				e.printStackTrace();
			}
			ActivityManager manager = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE));
			List<ActivityManager.RunningAppProcessInfo> processes = manager
					.getRunningAppProcesses();
			HashSet<String> trustedPkgs = new HashSet<String>();
			// Packages in the database's process table are kept; every other running process's
			// first package is restarted.
			Cursor cursor = ETOptimizeApplication.getInstance().database.queryTable("process");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String pkgName = cursor.getString(cursor.getColumnIndex("packagename"));
				trustedPkgs.add(pkgName);
				cursor.moveToNext();
			}
			cursor.close();
			for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
				// Only the first package of each process is checked against the kept set.
				if( !trustedPkgs.contains(runningAppProcessInfo.pkgList[0])){
					DeviceUtil.restartApp(manager, runningAppProcessInfo.pkgList[0]);
				}
			}
			
			// The ring drops to 0, then the RUNNING broadcast animates it up to the new value and
			// END reports the saving. lastPercent is left unchanged until END, so it still holds
			// the value from before the clean.
			animateProgress(lastPercent, 0, context);
			context.sendBroadcast(new Intent("dalvevo.optimize.ACTION_WIDGET_KILLTASK_RUNNING"));
		} else if("dalvevo.optimize.ACTION_WIDGET_KILLTASK_RUNNING".equals(intent.getAction())) {
			int percent = (int) (DeviceUtil.getAvailableMemory((ActivityManager) context
	    				.getSystemService(Context.ACTIVITY_SERVICE)) * 100L / DeviceUtil.getTotalMemory());
			percent = 100 - percent;
			animateProgress(0, percent, context);
			context.sendBroadcast(new Intent("dalvevo.optimize.ACTION_WIDGET_KILLTASK_END"));
		} else if ("dalvevo.optimize.ACTION_WIDGET_KILLTASK_END".equals(intent.getAction())) {
			int percent = (int) (DeviceUtil.getAvailableMemory((ActivityManager) context
    				.getSystemService(Context.ACTIVITY_SERVICE)) * 100L / DeviceUtil.getTotalMemory());
			percent = 100 - percent;
			// The freed share is the drop in used percent, clamped at 0: going from 70 to 55 on 2
			// GB total frees 15%, about 300 MB.
			long freePercent = lastPercent - percent;
			long freeM = DeviceUtil.getTotalMemory() * (freePercent < 0 ? 0 : freePercent) / 100;
			Toast.makeText(context, "ET优化大师本次清理共释放内存" + Formatter.formatFileSize(context, freeM), Toast.LENGTH_SHORT).show();
			lastPercent = percent;
		}
		// Unlike SwithWidget, this passes every broadcast to the base class, which dispatches the
		// widget lifecycle actions to onUpdate, onDisabled and the other hooks.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Intent intent = new Intent();
		intent.setAction("dalvevo.optimize.ACTION_WIDGET_TICK");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancelling and then rescheduling keeps a single alarm. The first tick is due now and
		// repeats every 30 s, and ELAPSED_REALTIME does not wake a sleeping device.
		alarmManager.cancel(pendingIntent);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), 30 * 1000, pendingIntent);
		// Refreshes at once as well, rather than waiting for the first tick broadcast.
		refreshMemoryPercent(context);
	}
}
