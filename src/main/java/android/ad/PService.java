/*
 * IntentService whose work is chosen by the int extra mode. Mode 3 asks the server for the push
 * version of types 1 to 4 and saves pushSwitch. Mode 2, or mode 0 on seeing a newer version,
 * downloads the push list, saves it to push.json and queues mode 1 runs that fetch missing images.
 * Mode 0 then posts a notification for the next push ad from AdPrefs and records it as shown.
 * Per-type counts stored under typeN grow while version requests fail and return to 0 after a
 * success.
 */
package android.ad;

import android.ad.appoffer.AOActivity;
import android.ad.appoffer.PActivity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PService extends IntentService {
	
	public PService() {
		super("PService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null)
			return;
		
		// A missing mode extra defaults to 0, the display run.
		final int mode = intent.getIntExtra("mode", 0);
		if (mode == 0) { 				// 检查并下载推送内容
			// 获取推送的重复次数
			int count = AdPrefs.getInstance(getApplicationContext()).getTypeCount("type" + 4);
			// Adding 1 ensures type 4 is queried here even when its stored count is 0, because
			// fetchPushVersion skips a count of 0.
			count += 1;
			
			com.mobclick.android.MobclickAgent.onEvent(getApplicationContext(), "push", "pushOneAd");
			// 获取服务器端最新版本号
			int pushVer = fetchPushVersion(4, count);
			// 版本号不一致，更新推送列表
			if (AdPrefs.getInstance(getApplicationContext()).getPushVersion() < pushVer) {
				// The stored version advances only after the whole list downloads and parses, so a
				// failed update is retried on the next run.
				if (updatePushList())
					AdPrefs.getInstance(getApplicationContext()).setPushVersion(pushVer);
			}
			
			// 显示推送
			Context context = getApplicationContext();
			// With no push ad available, resetPushAd is called and this run shows nothing.
			if (!AdPrefs.getInstance(context).hasPushAd()) {
				AdPrefs.getInstance(context).resetPushAd();
				return;
			}
			
			OfferInfo item = AdPrefs.getInstance(context).getPushAd();
			if (item == null) {
				AdLog.warn("no push ad");
				return;
			}
			
			
			NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Picks android_ad_push0 to android_ad_push3 at random. If that drawable is missing
			// its id is 0, and the only sign is a log line.
			int iconNumber = (new Random(System.currentTimeMillis())).nextInt(4);
			int notificationIcon = context.getResources().getIdentifier("android_ad_push" + iconNumber, "drawable", context.getPackageName());
			if (notificationIcon == 0) {
				AdLog.info(PService.class, "can not find android_ad_push");
			}
			
			Notification notification = new Notification(notificationIcon, "", 0);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			if (item.sound)
				notification.defaults = Notification.DEFAULT_SOUND;
			else
				notification.defaults = 0;
			
			notification.icon = notificationIcon;
			// The layout and view ids are looked up by name in the host app's resources. A missing
			// one is only logged.
			final int layout = context.getResources().getIdentifier("android_ad_notify", "layout", context.getPackageName());
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);
			final int iconID = context.getResources().getIdentifier("icon", "id", context.getPackageName());
			final int titleID = context.getResources().getIdentifier("title", "id", context.getPackageName());
			final int textID = context.getResources().getIdentifier("text", "id", context.getPackageName());
			if (layout == 0 || iconID == 0 || titleID == 0 || textID == 0) {
				AdLog.info(PService.class, "can not find android_ad_notify.xml");
			}
			
			// Uses the cached ad image if there is one, otherwise the chosen push icon.
			Bitmap bitmap = AdPrefs.getInstance(this).getImageCache().get(item.imageUrl);
			if (bitmap != null)
				remoteViews.setImageViewBitmap(iconID, bitmap);
			else
				remoteViews.setImageViewResource(iconID, notificationIcon);
			
			remoteViews.setTextViewText(titleID, item.title);
			remoteViews.setTextViewText(textID, item.text);
			
			// 获取下载模式
			item.openType = AdPrefs.getInstance(this).getPushStyle();
			Intent clickIntent;
			// openType 0 opens AOActivity in download mode with zero points. Type 1 opens
			// PActivity with the whole item. Any other value opens linkUrl with ACTION_VIEW.
			if (item.openType == 0) {
				clickIntent = new Intent(context, AOActivity.class);
				clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				clickIntent.putExtra("mode", "download");
				clickIntent.putExtra("link", item.linkUrl);
				clickIntent.putExtra("title", item.title);
				clickIntent.putExtra("packageName", item.packageName);
				clickIntent.putExtra("point", 0);
			} else if (item.openType == 1) {
				// This assignment replaces FLAG_AUTO_CANCEL rather than adding to it.
				notification.flags = Notification.FLAG_NO_CLEAR;
				clickIntent = new Intent(context, PActivity.class);
				clickIntent.putExtra("data", item);
				clickIntent.putExtra("iconId", notificationIcon);
				
				// Starts loading the item's image, banner and icon URLs before any tap, tagged 0,
				// 1 and 2.
				AdPrefs.getInstance(this).getImageCache().preload(item.imageUrl, 0, null);
				AdPrefs.getInstance(this).getImageCache().preload(item.bannerUrl, 1, null);
				AdPrefs.getInstance(this).getImageCache().preload(item.iconUrl, 2, null);
			} else {
				clickIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.linkUrl));
			}
			
			notification.tickerText = item.title;
			// FLAG_UPDATE_CURRENT with request code 0 makes each new push reuse the previous
			// pending intent and update its extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle(item.title).setContentText(item.text).setContentIntent(pendingIntent).setCustomContentView(remoteViews).build();
			// The fixed id android.R.id.background means each new push replaces the previous push
			// notification.
			notificationMgr.notify(android.R.id.background, notification);
			
			// 记录已展示的推送
			AdPrefs.getInstance(getApplicationContext()).markPushShown(item.packageName);
		} else if (mode == 1) {			// 下载推送图片等
			String url = intent.getStringExtra("url");
			String fileName = intent.getStringExtra("fileName");
			ImageCache imageCache = AdPrefs.getInstance(getApplicationContext()).getImageCache();
			// Rejects a fileName whose canonical path would leave the cache directory, such as
			// ../x. A null name passes, as in the runs queued by updatePushList, which set no
			// fileName.
			if (!isInsideDir(imageCache.getCacheDir(), fileName)) {
				AdLog.warn("invalid file name: " + fileName);
				return;
			}
			// Downloads only when the cache has nothing for this URL.
			if (imageCache.get(url) == null)
				AdUtils.downloadFile(getApplicationContext(), url, imageCache.getCacheDir(), fileName);
		} else if (mode == 2) {			// 更新推送下载列表
			// pushVer defaults to 0 when the extra is absent.
			int pushVer = intent.getIntExtra("pushVer", 0);
			AdLog.info("updatePushAd Ver:" + AdPrefs.getInstance(getApplicationContext()).getPushVersion() + "/" + pushVer);
			if (updatePushList())
				AdPrefs.getInstance(getApplicationContext()).setPushVersion(pushVer);
		} else if (mode == 3) {			// 获取推送版本号
			int actionType = intent.getIntExtra("type", 0);
			int actionCount = intent.getIntExtra("count", 0);
			
			int count;
			// Every type from 1 to 4 is queried with its stored count, and the requested count is
			// added only to the matching type. For example, requestPush(ctx, 1, 1) with stored
			// counts all 0 sends type 1 with count 1, while types 2 to 4 return at once.
			for (int type = 1; type <= 4; ++type) {
				count = AdPrefs.getInstance(getApplicationContext()).getTypeCount("type" + type);
				if (actionType == type)
					count += actionCount;
				this.fetchPushVersion(type, count);
			}
		}
	}
	
	/**
	 * Resolves both paths canonically, so .. segments are collapsed, then requires the target to
	 * lie strictly under dir. The directory itself or an IOException yields false, and a null name
	 * yields true.
	 */
	private static boolean isInsideDir(Object dir, String name) {
		if (name == null)
			return true;
		try {
			File base = new File(String.valueOf(dir)).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException ex) {
			return false;
		}
	}
	
	/**
	 * Starts mode 3 of this service. type is the trigger, which InstallReceiver passes as 0, 1 or
	 * 2, and count is added to that type's stored count.
	 */
	static void requestPush(Context context, int pushType, int pushCount) {
		Intent intent = new Intent(context, PService.class);
		intent.putExtra("mode", 3);
		intent.putExtra("type", pushType);
		intent.putExtra("count", pushCount);
		context.startService(intent);
	}
	
	// 获取PushVer and PushSwitch
	// 推送总开关(0:On/1:Off)
	private int fetchPushVersion(int type, int count) {
		// A count of 0 means no request is due. It returns 0 and leaves the stored count
		// untouched.
		if (count == 0)
			return 0;
		
		// Stays -1 unless the response parses and contains pushVer.
		int pushVer = -1;
		String loadPosition = AdUtils.getPosition(this.getApplicationContext());
		String clientID = AdUtils.getClientId(this.getApplicationContext());
		String sid = AdUtils.getSessionId(this.getApplicationContext());
		HttpEntity entity = AdUtils.httpGet(this.getApplicationContext(),
				"http://update.adhost.example/json/push_down_test.jsp" + "?pos=" + loadPosition + "&clientId=" + clientID + "&sid=" + sid + "&type=" + type + "&count=" + count,
				"update.adhost.example");
		if (entity != null) {
			try {
				String content = EntityUtils.toString(entity);
				if (!TextUtils.isEmpty(content)) {
					JSONObject jobj = new JSONObject(content);
					
					pushVer = jobj.getInt("pushVer");
					AdPrefs.getInstance(this.getApplicationContext()).setPushEnabled(jobj.getInt("pushSwitch") == 0);
				}
				
			} catch (ParseException ex) {
				ex.printStackTrace();
				AdLog.info(PService.class, ex.getMessage());
			} catch (IOException ex) {
				ex.printStackTrace();
				AdLog.info(PService.class, ex.getMessage());
			} catch (JSONException ex) {
				ex.printStackTrace();
				AdLog.info(PService.class, ex.getMessage());
			}
		}
		
		// 下载失败则累加次数
		if (pushVer < 0)
			AdPrefs.getInstance(this.getApplicationContext()).setTypeCount("type" + type, count);
		else
			AdPrefs.getInstance(this.getApplicationContext()).setTypeCount("type" + type, 0);
		
		// After a failure the count just sent is stored, so the next run sends it plus any
		// increment; after a success the count returns to 0. For example, two failed mode 0 runs
		// send type 4 with counts 1 and then 2.
		return pushVer;
	}
	
	/**
	 * Downloads the push list as a JSON array and parses each entry with OfferInfo.parse; the
	 * first entry that fails to parse stops the loop without saving. Each entry whose image URL is
	 * not cached starts a mode 1 download, even if a later entry then fails. Only a fully parsed
	 * list is written to push.json and reported as true.
	 */
	private boolean updatePushList() {
		// 获取线上推送列表
		HttpEntity entity = AdUtils.httpGet(this.getApplicationContext(),
				"http://client.adlist.example/json/push_list.jsp" + "?cid=" + AdUtils.getClientId(this.getApplicationContext()),
				"update.adhost.example");
		if (entity != null) {
			try {
				String content = EntityUtils.toString(entity);
				if (!TextUtils.isEmpty(content)) {
					// 下载文件
					AdLog.debug("updatePush:" + content);
					try {
						JSONArray pushArray = new JSONArray(content);
						OfferInfo item = null;
						Boolean valid = true;
						ImageCache imageCache = AdPrefs.getInstance(getApplicationContext()).getImageCache();
						for (int i = 0; i < pushArray.length(); ++i) {
							item = OfferInfo.parse(pushArray.getJSONObject(i));
							if (item == null) {
								valid = false;
								break;
							}
							
							if (TextUtils.isEmpty(item.imageUrl))
								continue;
							
							if (imageCache.get(item.imageUrl) == null) {
								Intent intent = new Intent(this.getApplicationContext(), PService.class);
								intent.putExtra("mode", 1);
								intent.putExtra("url", item.imageUrl);
								this.getApplicationContext().startService(intent);
							}
						}
						
						if (valid) {
							// push.json in the app files directory is overwritten with the raw
							// response text.
							File pushFile = new File(this.getApplicationContext().getFilesDir(), "push.json");
							FileWriter fw = new FileWriter(pushFile);
							fw.write(content);
							fw.flush();
							fw.close();
							
							return true;
						}
						
					} catch (JSONException ex) {
						ex.printStackTrace();
						AdLog.error(ex.getMessage());
					}
				}
				
			} catch (ParseException ex) {
				ex.printStackTrace();
				AdLog.error(ex.getMessage());
			} catch (IOException ex) {
				ex.printStackTrace();
				AdLog.error(ex.getMessage());
			}
		}
		
		return false;
	}

}
