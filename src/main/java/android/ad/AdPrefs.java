package android.ad;

import android.ad.appoffer.AOActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad code's settings (prefs "AdConfig") and entry points: banner items, push ads, the offer
 * wall and the app's update check.
 */
public final class AdPrefs {
	private static AdPrefs instance;
	private final Context context;
	private final SharedPreferences prefs;
	private final ImageCache imageCache;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean fetching;
	private JSONObject newVersion;
	/** Points that ad removal costs, as the app sets it. */
	int pointsCost;

	private AdPrefs(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
		this.imageCache = new ImageCache(context);
	}

	/** The one instance of the application; once made, a null context returns it too. */
	public static synchronized AdPrefs getInstance(Context context) {
		if (instance == null || (context != null && context.getApplicationContext() != instance.context))
			instance = new AdPrefs(context.getApplicationContext());
		return instance;
	}

	public ImageCache getImageCache() {
		return imageCache;
	}

	public AdPrefs getConfig(Context context) {
		return this;
	}

	public int getOfferVersion() {
		return prefs.getInt("offerVer", 0);
	}

	public void setOfferVersion(int version) {
		prefs.edit().putInt("offerVer", version).commit();
	}

	public void setPointsCost(int points) {
		pointsCost = points;
	}

	/** Ads are on when the app names its ads id. */
	public boolean isAdAvailable() {
		return !TextUtils.isEmpty(AdUtils.getAdsId(context));
	}

	/** Opens the offer wall; with points on, installs earn points. */
	public static void showOffers(Context context, boolean pointsEnabled) {
		Intent intent = new Intent(context, AOActivity.class).putExtra("points", pointsEnabled);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The banner's ads: the stored offer list, else none while it is fetched in the background. */
	List getBannerItems() {
		OfferList list = new OfferList();
		File file = context.getFileStreamPath("offers.json");
		try {
			if (file.exists())
				list.parse(AdUtils.readStream(new FileInputStream(file)));
		} catch (IOException ex) {
			AdLog.warn("offers.json: " + ex);
		}
		if (list.items.isEmpty() && !fetching) {
			fetching = true;
			new Thread(() -> {
				fetchOffers();
				fetching = false;
			}).start();
		}
		return list.items;
	}

	private void fetchOffers() {
		String url = String.format("http://client.offers.example/json/advertise.jsp?pos=%s&type=%s&adVer=%d&spos=%s",
				AdUtils.getAdsId(context), "1", getOfferVersion(), AdUtils.getSpos(context));
		HttpEntity entity = AdUtils.requestEntity(context, url, "update.offers.example");
		File temp = new File(context.getCacheDir(), "banner.json");
		try {
			if (entity == null)
				return;
			AdUtils.copy(entity.getContent(), new FileOutputStream(temp));
			OfferList list = new OfferList();
			list.parse(AdUtils.readStream(new FileInputStream(temp)));
			if (!list.items.isEmpty() && AdUtils.replaceFile(context.getFileStreamPath("offers.json"), temp))
				setOfferVersion(list.adVer2);
			for (Object item : list.items)
				imageCache.preload(((AdItem) item).imageUrl, 1, null);
		} catch (IOException ex) {
			AdLog.warn("banner ads: " + ex);
		}
	}

	public long getLastPushTime() {
		return prefs.getLong("lastPushTime", 0);
	}

	public void setLastPushTime(long time) {
		prefs.edit().putLong("lastPushTime", time).commit();
	}

	/** Least time between two pushes: 6 hours unless set. */
	public long getPushInterval() {
		return prefs.getLong("pushInterval", 6 * 3600 * 1000L);
	}

	/** Time from the trigger to the push: 1 minute unless set. */
	public long getPushDelay() {
		return prefs.getLong("pushDelay", 60 * 1000L);
	}

	/** 0 download on the offer wall, 1 detail page (unless set), else the browser. */
	public int getPushStyle() {
		return prefs.getInt("pushStyle", 1);
	}

	public int getTypeCount(String key) {
		return prefs.getInt(key, 0);
	}

	public void setTypeCount(String key, int count) {
		prefs.edit().putInt(key, count).commit();
	}

	public int getPushVersion() {
		return prefs.getInt("pushVer", 0);
	}

	public void setPushVersion(int version) {
		prefs.edit().putInt("pushVer", version).commit();
	}

	public void setPushEnabled(boolean enabled) {
		prefs.edit().putBoolean("pushEnabled", enabled).commit();
	}

	/** Pushes are on and push.json holds an ad not shown yet. */
	public boolean hasPushAd() {
		return prefs.getBoolean("pushEnabled", true) && getPushAd() != null;
	}

	/** The first ad of push.json not shown yet and whose app is not installed. */
	public OfferInfo getPushAd() {
		Set shown = prefs.getStringSet("pushShown", new HashSet());
		try {
			JSONArray array = new JSONArray(AdUtils.readStream(new FileInputStream(new File(context.getFilesDir(), "push.json"))));
			for (int i = 0; i < array.length(); ++i) {
				OfferInfo item = OfferInfo.parse(array.getJSONObject(i));
				if (item != null && !shown.contains(item.packageName) && !isInstalled(item.packageName))
					return item;
			}
		} catch (IOException | JSONException ex) {
			AdLog.info("push.json: " + ex);
		}
		return null;
	}

	public void markPushShown(String packageName) {
		Set shown = new HashSet(prefs.getStringSet("pushShown", new HashSet()));
		shown.add(packageName);
		prefs.edit().putStringSet("pushShown", shown).commit();
	}

	public void resetPushAd() {
		prefs.edit().remove("pushShown").commit();
	}

	private boolean isInstalled(String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	/**
	 * Asks the update host for the app's newest version; the callback hears on the main thread
	 * 0 newer version (then onNewVersion offers it), 1 none, 2 network failure, 3 check failed.
	 */
	public void checkUpdate(final UpdateCheckCallback callback) {
		new Thread(() -> {
			int code;
			try {
				int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				HttpEntity entity = AdUtils.isNetworkAvailable(context) ? AdUtils.httpGet(context,
						"http://update.adhost.example/json/update.jsp?pkg=" + context.getPackageName() + "&verCode=" + current,
						"update.adhost.example") : null;
				if (entity == null) {
					code = 2;
				} else {
					JSONObject json = new JSONObject(EntityUtils.toString(entity, "UTF-8"));
					code = json.getInt("verCode") > current ? 0 : 1;
					newVersion = json;
				}
			} catch (Exception ex) {
				AdLog.warn("update check: " + ex);
				code = 3;
			}
			final int result = code;
			handler.post(() -> callback.onUpdateResult(result));
		}).start();
	}

	/** Offers the newer version that checkUpdate found; it is fetched in the browser. */
	public void onNewVersion(final Activity activity) {
		final JSONObject json = newVersion;
		if (json == null)
			return;
		new AlertDialog.Builder(activity).setTitle("发现新版本 " + json.optString("verName"))
				.setMessage(json.optString("desc"))
				.setPositiveButton("立即更新", (dialog, which) -> activity.startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(json.optString("url")))))
				.setNegativeButton("以后再说", null).show();
	}
}
