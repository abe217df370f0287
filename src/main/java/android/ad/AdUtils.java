package android.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;

/**
 * Helpers of the ad code: the app's ad ids, network and file work. Every ad request goes straight
 * to the host in its URL, or, when the setting "android.ad.server" (host:port) is given, through
 * that HTTP proxy (the URL, and so the host name, stays as written).
 */
public final class AdUtils {
	private static final String sessionId = UUID.randomUUID().toString();

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The DALVEVO_ADS_ID meta-data of the application, or null. */
	public static String getAdsId(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object id = ai.metaData == null ? null : ai.metaData.get("DALVEVO_ADS_ID");
			return id == null ? null : String.valueOf(id);
		} catch (PackageManager.NameNotFoundException ex) {
			return null;
		}
	}

	/** The ad position: the app's ads id. */
	public static String getPosition(Context context) {
		return getAdsId(context);
	}

	/** The placing app: its package name. */
	public static String getSpos(Context context) {
		return context.getPackageName();
	}

	/** The device: its ANDROID_ID, else an id made once and kept. */
	public static String getClientId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id))
			return id;
		SharedPreferences prefs = context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
		id = prefs.getString("clientId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("clientId", id).commit();
		}
		return id;
	}

	/** This run of the app. */
	public static String getSessionId(Context context) {
		return sessionId;
	}

	/** Records that an offer's app was installed in time for its points. */
	public static void markInstalled(Context context, String packageName) {
		context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE).edit()
				.putLong(packageName + "_i", System.currentTimeMillis()).commit();
	}

	public static HttpURLConnection open(String url) throws IOException {
		String server = System.getProperty("android.ad.server");
		Proxy proxy = Proxy.NO_PROXY;
		if (!TextUtils.isEmpty(server)) {
			int colon = server.lastIndexOf(':');
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(proxy);
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	/** GET url; the body, or null on a network or HTTP error. host is the ad host that serves it. */
	public static HttpEntity httpGet(Context context, String url, String host) {
		try {
			HttpURLConnection conn = open(url);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(conn.getInputStream(), out);
				String type = conn.getContentType();
				return new ByteArrayEntity(out.toByteArray(), type == null ? null : ContentType.parse(type));
			} finally {
				conn.disconnect();
			}
		} catch (Exception ex) {
			AdLog.warn(url + ": " + ex);
			return null;
		}
	}

	public static HttpEntity requestEntity(Context context, String url, String host) {
		return httpGet(context, url, host);
	}

	/** GET url; its body as text, or null on failure. */
	public static Object request(Context context, String url) {
		HttpEntity entity = httpGet(context, url, null);
		try {
			return entity == null ? null : readStream(entity.getContent());
		} catch (IOException ex) {
			return null;
		}
	}

	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	/** Moves src to dest, over an older dest. */
	public static boolean replaceFile(File dest, File src) {
		dest.delete();
		if (src.renameTo(dest))
			return true;
		try {
			copy(new FileInputStream(src), new FileOutputStream(dest));
			return src.delete();
		} catch (IOException ex) {
			return false;
		}
	}

	/** Downloads url into dir as fileName, or, without one, under the name ImageCache looks for. */
	public static boolean downloadFile(Context context, String url, File dir, String fileName) {
		File file = new File(dir, fileName == null ? ImageCache.fileName(url) : fileName);
		File part = new File(dir, file.getName() + ".part");
		try {
			dir.mkdirs();
			HttpURLConnection conn = open(url);
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					return false;
				copy(conn.getInputStream(), new FileOutputStream(part));
			} finally {
				conn.disconnect();
			}
			return replaceFile(file, part);
		} catch (IOException ex) {
			AdLog.warn(url + ": " + ex);
			part.delete();
			return false;
		}
	}
}
