/*
 * Single-method callback that RefreshHandler and DownloadManager call to signal an update.
 */
package android.ad.appoffer;

public interface UpdateListener {
    void onUpdate();
}
