/*
 * Positive-button handler of the points dialog. It either sends the user to earn points or buys ad
 * removal, using the points count captured when the dialog was built.
 */
package dalvevo.optimize.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

final class RemoveAdClickListener implements DialogInterface.OnClickListener {
	private AdRemovalBanner owner;
	private final int points;
	
	RemoveAdClickListener(AdRemovalBanner adRemovalBanner, int i) {
		this.owner = adRemovalBanner;
		this.points = i;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With pointsCost 1, a count of 0 or -1 takes this branch: the offer wall opens and a long
		// toast explains the shortfall.
		if (points < AdRemovalBanner.pointsCost) {
			android.ad.AdPrefs.getInstance((Context) owner.activity);
			android.ad.AdPrefs.showOffers(owner.activity, true);
			Toast.makeText(owner.activity,
					"积分不足,请下载应用免费获取积分", Toast.LENGTH_LONG).show();
		} else {
			android.ad.appoffer.PointsManager.getInstance(owner.activity).spendPoints("free", AdRemovalBanner.pointsCost);
			// Commits the "free" flag so the next AdRemovalBanner skips the ad. Hiding the
			// container removes the banner that is showing now.
			final SharedPreferences.Editor editor = owner.prefs.edit();
			editor.putBoolean("free", true);
			editor.commit();
			owner.showToast("去广告成功");
			owner.container.setVisibility(View.GONE);
		}
	}

}
