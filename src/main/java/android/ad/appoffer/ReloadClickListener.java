/*
 * Click handler that gets the AdPrefs instance for the app context, then calls AdPrefs.showOffers
 * with this activity and false.
 */
package android.ad.appoffer;

import android.ad.AdPrefs;
import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private PActivity activity;

    ReloadClickListener(PActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AdPrefs.getInstance(this.activity.getApplicationContext());
        AdPrefs.showOffers(this.activity, false);
    }
}
