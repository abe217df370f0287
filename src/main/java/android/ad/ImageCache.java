package android.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Ad images by URL: in memory (MemoryCache), then as files in the cache dir, else downloaded on
 * a background thread; listeners hear of a loaded image on the main thread.
 */
public final class ImageCache {
	private final MemoryCache memory = new MemoryCache();
	private final Context context;
	private final File dir;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "ImageCache");
		t.setDaemon(true);
		return t;
	});

	ImageCache(Context context) {
		this.context = context;
		this.dir = new File(context.getCacheDir(), "adimages");
	}

	static String fileName(String url) {
		return Integer.toHexString(url.hashCode()) + ".img";
	}

	public File getCacheDir() {
		return dir;
	}

	/** From memory only. */
	public Bitmap getBitmap(String url) {
		return TextUtils.isEmpty(url) ? null : (Bitmap) memory.get(url);
	}

	/** From memory or the file, without downloading. */
	public Bitmap get(String url) {
		Bitmap bitmap = getBitmap(url);
		File file = TextUtils.isEmpty(url) ? null : new File(dir, fileName(url));
		if (bitmap == null && file != null && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null)
				memory.put(url, bitmap);
		}
		return bitmap;
	}

	public void loadBitmap(final String url, final int position, final ImageLoadListener listener) {
		if (TextUtils.isEmpty(url))
			return;
		loader.execute(() -> {
			Bitmap bitmap = get(url);
			if (bitmap == null && AdUtils.downloadFile(context, url, dir, null))
				bitmap = get(url);
			final Bitmap loaded = bitmap;
			if (listener != null)
				handler.post(() -> listener.onImageLoaded(loaded, url, position));
		});
	}

	/** Loads an image of a push ad ahead (type 0 image, 1 banner, 2 icon). */
	public void preload(String url, int type, ImageLoadListener listener) {
		loadBitmap(url, type, listener);
	}
}
