/*
 * Process-wide registry of running offer downloads, keyed by package name. startDownload checks
 * the network and the map, shows a toast, then records a DownloadTask and runs it on a new thread.
 * isDownloading and getTask read the same map. The manager also relays refresh events from its
 * RefreshHandler to the single listener set with setListener.
 */
package android.ad.appoffer;

import android.ad.AdUtils;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadManager implements UpdateListener {
    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static DownloadManager instance = null;
    Context context;
    NotificationManager notificationManager = null;
    Handler handler = new Handler();
    UpdateListener listener = null;
    ConcurrentHashMap downloads = null;
    RefreshHandler refreshHandler = new RefreshHandler();

    private DownloadManager(Context context) {
        this.downloads = new ConcurrentHashMap();
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
        this.refreshHandler.setListener(this);
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * Runs the chmod command on the file's path and returns true only when it exits with 0. An I/O
     * error or an interruption gives false.
     */
    static boolean chmod(File file, String mode) {
        try {
            String filePath = file.getPath();
            Process p = Runtime.getRuntime().exec(new String[] {"chmod", mode, filePath});
            int status = p.waitFor();
            // closes the process's three pipes
            p.destroy();
            if (status == 0) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setListener(UpdateListener l) {
        this.listener = l;
    }

    public final void startDownload(Context context, int iconId, String url, String filename, String packageName, File cacheDir, int points, String message) {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The toasts say, in order: network failed, please retry; already downloading, please
        // wait; download starting, please wait.
        if (!AdUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
        } else if (this.downloads.containsKey(packageName)) {
            Toast.makeText(context, "正在下载,请稍侯...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "开始下载,请稍侯...", Toast.LENGTH_SHORT).show();
            final DownloadTask task = new DownloadTask(this, iconId, url, filename, packageName, cacheDir, points, message);
            // Stored before the thread starts, so a second click on the same package is already
            // rejected as in progress.
            this.downloads.put(packageName, task);
            new Thread(task).start();
        }
    }

    public final boolean isDownloading(String packageName) {
        return this.downloads.containsKey(packageName);
    }

    public final DownloadTask getTask(String packageName) {
        return (DownloadTask) this.downloads.get(packageName);
    }

    @Override
    public final void onUpdate() {
        if (this.listener != null) {
            this.listener.onUpdate();
        }
    }
}
