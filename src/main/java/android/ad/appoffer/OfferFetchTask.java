/*
 * Fetches the offer list from the server in the background and stores it as offers.json. The
 * response is streamed to temp.json in the cache dir, read back and parsed. Only a list with items
 * replaces offers.json, and then its adVer2 becomes the stored offer version sent with the next
 * request. The result tells onPostExecute whether to refresh the list or, if nothing is shown yet,
 * to offer a retry.
 */
package android.ad.appoffer;

import android.ad.AdLog;
import android.ad.AdPrefs;
import android.ad.AdUtils;
import android.ad.OfferList;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

final class OfferFetchTask extends AsyncTask {
    private AOActivity activity;

    OfferFetchTask(AOActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns false without a request when no ads id is set in the manifest or there is no
     * network. It also returns false on a null response, an I/O error or an empty list.
     */
    private Boolean fetchOffers() {
        Boolean updated = false;
        if (TextUtils.isEmpty(AdUtils.getAdsId(activity))) {
            AdLog.error("no <meta-data android:value=\"XX\" android:name=\"DALVEVO_ADS_ID\"></meta-data> in AndroidManifest.xml");
            return updated;
        } else if (!AdUtils.isNetworkAvailable(activity)) {
            return updated;
        } else {
            AdPrefs prefs = AdPrefs.getInstance(activity);
            // Sends the ads id, type 1, the stored offer version and the spos value.
            String url = String.format("http://client.offers.example/json/advertise.jsp?pos=%s&type=%s&adVer=%d&spos=%s",
                    AdUtils.getAdsId(activity), "1", prefs.getConfig(activity).getOfferVersion(), AdUtils.getSpos(activity));
            HttpEntity entity = AdUtils.requestEntity(activity, url, "update.offers.example");
            if (entity == null) return updated;
            byte[] buf = new byte[1024];
            // Written here first, so a failed or empty download returns before replaceFile and
            // leaves the saved offers.json as it was.
            File file = new File(activity.getCacheDir(), "temp.json");
            FileOutputStream fos = null;
            InputStream is = null;
            InputStream fileIn = null;
            try {
                fos = new FileOutputStream(file);
                is = entity.getContent();
                while (true) {
                    // Copies the body in 1024-byte chunks until read returns -1.
                    int count = is.read(buf, 0, buf.length);
                    if (count == -1) break;
                    fos.write(buf, 0, count);
                }
                fos.flush();
                fos.close();
                is.close();
                String json;
                fileIn = new FileInputStream(file);
                json = AdUtils.readStream(fileIn);
                fileIn.close();
                if (!TextUtils.isEmpty(json)) {
                    AdLog.debug("offer ad:" + json);
                    OfferList list = new OfferList();
                    list.parse(json);
                    // A null or empty list is ignored and updated stays false.
                    if (list.items != null && list.items.size() > 0) {
                        AdLog.debug("offer ad updated adVer:" + list.adVer + " adVer2:" + list.adVer2 + " size:" + list.items.size());
                        if (AdUtils.replaceFile(activity.getFileStreamPath("offers.json"), file)) {
                            // The version is saved only after the file replace succeeds, so the
                            // stored version matches the stored file.
                            AdPrefs.getInstance(activity.getApplicationContext()).getConfig(activity.getApplicationContext()).setOfferVersion(list.adVer2);
                            updated = true;
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // On a failed read the streams are still open; closing a closed one does nothing.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                    if (fileIn != null) fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return updated;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchOffers();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean res = (Boolean) result;
        super.onPostExecute(res);
        // The spinner is hidden whatever the result.
        activity.layout.progressBar.setVisibility(View.GONE);
        if (res.booleanValue()) {
            activity.refreshOffers();
        } else if (!activity.offersShown) {
            activity.showRetry();
        }
    }
}
