/*
 * ImageCache callback on the main thread; null bitmap means failure.
 */
package android.ad;

import android.graphics.Bitmap;

public interface ImageLoadListener {
	void onImageLoaded(Bitmap bitmap, String url, int position);
}
