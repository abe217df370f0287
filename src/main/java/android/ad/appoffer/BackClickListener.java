/*
 * Click handler that passes the activity's current result to deliverResult, then finishes that
 * activity.
 */
package android.ad.appoffer;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private PActivity activity;

    BackClickListener(PActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	this.activity.deliverResult(this.activity.result);
        this.activity.finish();
    }
}
