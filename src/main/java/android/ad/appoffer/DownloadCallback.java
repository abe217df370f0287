/*
 * Callback that receives a downloaded file once it is ready for use.
 */
package android.ad.appoffer;

import java.io.File;

public interface DownloadCallback {
	void onFileReady(File f);
}
