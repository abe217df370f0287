/*
 * Streams the offer's URL into a ".part" file beside the target and only moves it into place once
 * the stream ends. Whenever the whole percentage changes, it rebuilds the notification and posts
 * it through the manager's handler. An IOException deletes the part file. Afterwards the task
 * removes itself from manager.downloads and posts a final notification that the user can swipe
 * away. On the handler thread it calls the callback only when the file is ready. The callback is
 * volatile because it can be set from another thread while the download runs.
 */
package android.ad.appoffer;

import android.ad.AdLog;
import android.ad.AdUtils;
import android.app.Notification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads one offer's APK into cacheDir on its own thread, with a progress notification; when
 * the file is complete it hands it to the callback (the offer wall's install prompt).
 */
final class DownloadTask implements Runnable {
	final DownloadManager manager;
	final int notificationId;
	Notification notification;
	volatile int progress;
	private final int iconId;
	private final String url;
	final String filename;
	final String packageName;
	private final File cacheDir;
	final int points;
	final String message;
	volatile DownloadCallback callback;

	DownloadTask(DownloadManager manager, int iconId, String url, String filename, String packageName, File cacheDir, int points, String message) {
		this.manager = manager;
		this.iconId = iconId;
		this.url = url;
		this.filename = filename;
		this.packageName = packageName;
		this.cacheDir = cacheDir;
		this.points = points;
		this.message = message;
		// The id comes from the package name, so two tasks for one package share one notification.
		this.notificationId = packageName.hashCode();
		this.notification = build("开始下载", true);
	}

	private Notification build(String text, boolean ongoing) {
		return new Notification.Builder(manager.context).setSmallIcon(iconId).setContentTitle(filename)
				.setContentText(text).setProgress(ongoing ? 100 : 0, progress, false).setOngoing(ongoing)
				.setAutoCancel(!ongoing).build();
	}

	@Override
	public void run() {
		final File file = new File(cacheDir, filename);
		File part = new File(cacheDir, filename + ".part");
		boolean done = false;
		try {
			cacheDir.mkdirs();
			HttpURLConnection conn = AdUtils.open(url);
			try {
				long total = conn.getContentLengthLong();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buf = new byte[8192];
					long read = 0;
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						read += n;
						// An unknown length (total 0 or -1) keeps the bar at 0. For example, 4096
						// of 16384 bytes gives 4096 * 100 / 16384 = 25.
						int percent = total > 0 ? (int) (read * 100 / total) : 0;
						// The notification is rebuilt and posted only when the whole percentage
						// changes, not for every 8 KB buffer.
						if (percent != progress) {
							progress = percent;
							notification = build("已下载:" + percent + "%", true);
							manager.handler.post(new NotifyRunnable(this));
							manager.refreshHandler.scheduleRefresh();
						}
					}
				} finally {
					in.close();
					out.close();
				}
			} finally {
				conn.disconnect();
			}
			done = AdUtils.replaceFile(file, part);
		} catch (IOException ex) {
			AdLog.warn("download " + url + ": " + ex);
			part.delete();
		}
		manager.downloads.remove(packageName);
		if (done)
			DownloadManager.chmod(file, "644");
		notification = build(done ? "下载完成" : "下载失败", false);
		manager.handler.post(new NotifyRunnable(this));
		// This copy exists because the lambda can only capture effectively final locals, and done
		// is reassigned above.
		final boolean ready = done;
		manager.handler.post(() -> {
			if (ready && callback != null)
				callback.onFileReady(file);
		});
		manager.refreshHandler.scheduleRefresh();
	}
}
