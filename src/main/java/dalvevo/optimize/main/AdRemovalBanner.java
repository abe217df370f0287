/*
 * Shows an ad banner in the activity's ad area and lets the user spend points to remove it for
 * good. The constructor adds the banner unless the "free" preference is set or no ad is available.
 * The banner's ad-free button leads to removeAds, which queries points through PointsCallback and
 * then calls showPointsDialog. That dialog hands off to RemoveAdClickListener, which spends
 * points, sets the flag and hides the area, or to AdPointsListener, which opens the offer wall.
 */
package dalvevo.optimize.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import dalvevo.optimize.R;

public final class AdRemovalBanner implements View.OnClickListener {
	/**
	 * Points needed to remove ads. The dialog text, RemoveAdClickListener's check and the AdPrefs
	 * setup in the constructor all read it.
	 */
	public static int pointsCost = 1;
	
	Activity activity;
	/**
	 * Layout Id of advertisement area.
	 */
	private int adLayoutId = R.id.layout_ad;
	RelativeLayout container;
	/**
	 * App-private preferences named after the package. Their "free" boolean records that ads were
	 * removed.
	 */
	SharedPreferences prefs;
	
	/**
	 * Adds the ad banner unless ads were removed or are not available,
	 * otherwise hides the advertisement area.
	 */
	public AdRemovalBanner(Activity activity) {
		this.activity = activity;
		container = (RelativeLayout) activity.findViewById(adLayoutId);
		prefs = activity.getSharedPreferences(activity.getPackageName(),
				Context.MODE_PRIVATE);
		
		final android.ad.AdPrefs adPrefs = android.ad.AdPrefs.getInstance((Context) activity);
		// Sets the cost before any banner is built, so AdPrefs holds the same value the dialog
		// shows.
		adPrefs.setPointsCost(pointsCost);
		if (!prefs.getBoolean("free", false)
				&& android.ad.AdPrefs.getInstance((Context) this.activity).isAdAvailable()) {
			final android.ad.AdView ad = new android.ad.AdView(this.activity);
			((TextView) ad.findViewById(2)).setTextColor(Color.WHITE);
			((TextView) ad.findViewById(3)).setTextColor(Color.GRAY);
			// Routes the banner's ad-free button to this object's onClick, which starts the
			// removal flow.
			ad.setButton(android.ad.AdButtonType.AdFree_Button, this);
			ad.start();
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			container.addView(ad, layoutParams);
		} else {
			container.setVisibility(View.GONE);
		}
	}

	void showToast(final String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isAdAvailable(Context activity) {
		return android.ad.AdPrefs.getInstance(activity).isAdAvailable();
	}

	/**
	 * Queries the user's points to remove ads, unless ads were already removed.
	 */
	public void removeAds() {
		// Once ads are removed, clicking again only shows a toast saying so and does not query
		// points.
		if (prefs.getBoolean("free", false)) {
			showToast("您已经成功去除广告");
		} else {
			android.ad.appoffer.PointsManager.getInstance(activity).queryPoints(new PointsCallback(this));
		}
	}

	public void showPointsDialog(final int points) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("去广告");
		final StringBuilder msg = new StringBuilder("好消息！只需")
				.append(pointsCost)
				.append("积分即可去除烦人的广告显示！")
				.append("\n")
				.append("免费下载安装推荐软件即可获得积分，所有推荐软件均为免费实用软件，请放心下载！")
				.append("\n")
				.append("您的当前积分：");
		// A negative count, for example -1, is shown as unknown instead of as a number.
		if (points < 0) {
			msg.append("未知");
		} else {
			msg.append(points);
		}
		builder.setMessage(msg.toString());
		// The listener keeps the points shown here, so its purchase check uses this count rather
		// than a fresh query.
		builder.setPositiveButton("去广告",
				new RemoveAdClickListener(this, points));
		builder.setNeutralButton("免费获积分", new AdPointsListener(this));
		builder.setNegativeButton("返回", null);
		builder.show();
	}

	@Override
	public void onClick(View v) {
		removeAds();
	}
}
