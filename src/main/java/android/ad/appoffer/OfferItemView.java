/*
 * Builds the row in code as a RelativeLayout: the icon is pinned left, a vertical column is pinned
 * right, and a middle column stretches between them. The ids 1 and 2 serve as the anchors for that
 * stretch. The fields stay package-visible so other code can fill them in and switch between the
 * button and the downloading views.
 */
package android.ad.appoffer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One row of the offer wall: icon, name, description and points line; on the right the download
 * button, or while downloading a turning icon with the percentage, and the points or status.
 */
final class OfferItemView extends RelativeLayout {
	ImageView icon;
	ImageView downloadingIcon;
	TextView nameText;
	TextView descText;
	TextView extraText;
	TextView pointsText;
	TextView statusText;
	TextView downloadingText;
	StyledButton downloadButton;

	OfferItemView(AOActivity activity, Context context) {
		super(context);
		final int pad = AOActivity.dipToPx(6);
		setPadding(pad, pad, pad, pad);
		icon = new ImageView(context);
		// The middle column's RIGHT_OF rule refers to id 1. The right column takes id 2 for
		// LEFT_OF, and the middle column takes 3.
		icon.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AOActivity.dipToPx(48), AOActivity.dipToPx(48));
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		addView(icon, lp);

		LinearLayout right = column(context, 2);
		right.setGravity(Gravity.CENTER_HORIZONTAL);
		downloadButton = new StyledButton(activity, context);
		right.addView(downloadButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, AOActivity.dipToPx(36)));
		downloadingIcon = new ImageView(context);
		// The drawable is looked up by name at run time, so the host app must ship one called
		// android_ad_downloading. When it is missing, getIdentifier returns 0.
		downloadingIcon.setImageResource(getResources().getIdentifier("android_ad_downloading", "drawable", context.getPackageName()));
		downloadingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		// These 32 by 32 are raw pixels, unlike the icon and the button height, which go through
		// dipToPx.
		right.addView(downloadingIcon, new LinearLayout.LayoutParams(32, 32));
		downloadingText = text(right, 12, Color.rgb(38, 38, 38));
		pointsText = text(right, 13, Color.rgb(230, 100, 0));
		statusText = text(right, 13, Color.rgb(0, 128, 0));
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		addView(right, lp);

		LinearLayout middle = column(context, 3);
		nameText = text(middle, 16, Color.BLACK);
		nameText.getPaint().setFakeBoldText(true);
		descText = text(middle, 13, Color.DKGRAY);
		extraText = text(middle, 12, Color.rgb(200, 0, 0));
		// The MATCH_PARENT width, bounded by RIGHT_OF and LEFT_OF, limits the text to the space
		// between the icon and the right column, with pad as a gap on each side.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RIGHT_OF, 1);
		lp.addRule(LEFT_OF, 2);
		lp.addRule(CENTER_VERTICAL);
		lp.setMargins(pad, 0, pad, 0);
		addView(middle, lp);
	}

	private static LinearLayout column(Context context, int id) {
		LinearLayout column = new LinearLayout(context);
		column.setId(id);
		column.setOrientation(LinearLayout.VERTICAL);
		return column;
	}

	private static TextView text(LinearLayout parent, int size, int color) {
		TextView text = new TextView(parent.getContext());
		text.setTextSize(size);
		text.setTextColor(color);
		parent.addView(text);
		return text;
	}
}
