/*
 * Starts downloading one offer when its row button is clicked, then redraws the list so the row
 * switches to its downloading state.
 */
package android.ad.appoffer;

import android.ad.AdItem;
import android.os.Environment;
import android.view.View;

import java.io.File;

final class DownloadClickListener implements View.OnClickListener {
	private OfferAdapter adapter;
	private final AdItem item;

	DownloadClickListener(OfferAdapter adapter, AdItem item) {
        this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// With an older version installed this is 0 when points are on and -2 when they are off.
		// Otherwise it is -1 when points are off, else the item's points, e.g. 50.
		int extendType;
		if (adapter.activity.hasOlderVersion(item.packageName)) {
			if (adapter.activity.pointsEnabled) {
				extendType = 0;
			} else {
				extendType = -2;
			}
		} else {
			if (!adapter.activity.pointsEnabled) {
				extendType = -1;
			} else {
				extendType = item.points;
			}
		}
		// The file goes to the download folder on external storage only when that storage is
		// mounted, else to the app cache dir.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory(), "download");
			AOActivity.downloadOffer(adapter.activity, item.url, item.name, item.packageName, dir,
					extendType, item.message);
		} else {
			AOActivity.downloadOffer(adapter.activity, item.url, item.name, item.packageName, adapter.activity.getCacheDir(),
					extendType, item.message);
		}
		adapter.notifyDataSetChanged();
	}

}
