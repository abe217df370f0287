/*
 * Handles the neutral button of the points dialog by opening the ad library's offer wall, where
 * the user can earn points.
 */
package dalvevo.optimize.main;

import android.content.Context;
import android.content.DialogInterface;

final class AdPointsListener implements DialogInterface.OnClickListener {
	private AdRemovalBanner owner;
	
	AdPointsListener(AdRemovalBanner adRemovalBanner) {
		this.owner = adRemovalBanner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		android.ad.AdPrefs.getInstance((Context) owner.activity);
		// Passes true, as RemoveAdClickListener does when the user lacks points.
		android.ad.AdPrefs.showOffers(owner.activity, true);
	}

}
