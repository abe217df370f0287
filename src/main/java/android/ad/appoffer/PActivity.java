/*
 * Reads the OfferInfo from the starting intent and fills the layout's views. Views are found by
 * resource name, so the host app's layout must supply those ids. Each image is shown from the
 * shared ImageCache at once, or loaded asynchronously with type 0, 1 or 2 and set when it arrives.
 * The download button passes link, title and package to AOActivity in download mode, then sets
 * RESULT_OK and cancels the notification before finishing.
 */
package android.ad.appoffer;

import android.ad.AdPrefs;
import android.ad.ImageCache;
import android.ad.OfferInfo;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Detail page of a push ad (extra "data", an OfferInfo): icon, title, text and its images;
 * download starts it on the offer wall, "more" opens the offer wall, close goes back. Leaving
 * removes the push notification, which cannot be cleared otherwise.
 */
public class PActivity extends Activity {
	/**
	 * Starts as RESULT_CANCELED; the download button sets RESULT_OK.
	 */
	int result = RESULT_CANCELED;
	private OfferInfo data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("android_ad_push_layout", "layout", getPackageName()));
		data = (OfferInfo) getIntent().getSerializableExtra("data");
		// Without data there is nothing to show, so the page closes at once.
		if (data == null) {
			finish();
			return;
		}
		((TextView) view("android_ad_txtName")).setText(data.title);
		((TextView) view("android_ad_txtMemo")).setText(data.text);
		((ImageView) view("android_ad_imgIcon")).setImageResource(getIntent().getIntExtra("iconId", 0));
		// The icon first shows the resource from the extra iconId; the cached or loaded bitmap
		// replaces it when one is available.
		image("android_ad_imgIcon", data.iconUrl, 2);
		image("android_ad_leftImage", data.imageUrl, 0);
		image("android_ad_rightImage", data.bannerUrl, 1);
		view("android_ad_btnClose").setOnClickListener(new BackClickListener(this));
		view("android_ad_btnMore").setOnClickListener(new ReloadClickListener(this));
		view("android_ad_btnDownload").setOnClickListener(v -> {
			startActivity(new Intent(this, AOActivity.class).putExtra("mode", "download").putExtra("link", data.linkUrl)
					.putExtra("title", data.title).putExtra("packageName", data.packageName).putExtra("point", 0));
			result = RESULT_OK;
			deliverResult(result);
			finish();
		});
	}

	private View view(String name) {
		return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
	}

	private void image(String name, String url, int type) {
		final ImageView imageView = (ImageView) view(name);
		ImageCache cache = AdPrefs.getInstance(this).getImageCache();
		Bitmap bitmap = cache.get(url);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else
			cache.loadBitmap(url, type, (loaded, u, position) -> {
				if (loaded != null)
					imageView.setImageBitmap(loaded);
			});
	}

	void deliverResult(int result) {
		// Besides setting the result, this cancels the push notification, whose id is
		// android.R.id.background.
		setResult(result);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(android.R.id.background);
	}
}
