/*
 * Rotation runs on one Handler: start posts the refresher, and refresh takes the next item from
 * the list AdPrefs supplies and shows it at once when nothing is current, or else stores it as
 * pending and plays the exit animation, whose end posts it. Detaching cancels the loop.
 */
package android.ad;

import android.ad.appoffer.AOActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The ad banner: one ad of the offer list at a time (image, title id 2, text id 3), changed every
 * 20 seconds with a random pair of animations; a tap downloads the shown ad's app on the offer
 * wall. An optional button (AdButtonType) removes ads or hides the banner.
 */
public class AdView extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener {
	static final long ROTATE_MS = 20000;
	/**
	 * Used while the list is empty, so a background fetch can fill it.
	 */
	static final long RETRY_MS = 5000;
	public ImageView imageView;
	public TextView titleView;
	public TextView textView;
	public AdItem currentItem;
	private final Button button;
	private final Handler handler = new Handler();
	private final WeakRunnable refresher = new WeakRunnable(this, this);
	private List items;
	/**
	 * Counter taken modulo the list size: with 3 items it picks 0, 1, 2, 0, and so on.
	 */
	private int next;
	private Runnable pending;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(48, 48, 48));
		final int pad = dip(4);
		setPadding(pad, pad, pad, pad);
		imageView = new ImageView(context);
		imageView.setId(1);
		addView(imageView, params(dip(48), ALIGN_PARENT_LEFT, 0));
		button = new Button(context);
		// Id 4 anchors LEFT_OF in params, so the text stops before the button.
		button.setId(4);
		button.setTextColor(Color.WHITE);
		button.setVisibility(GONE);
		addView(button, params(dip(64), ALIGN_PARENT_RIGHT, 0));
		titleView = new TextView(context);
		titleView.setId(2);
		titleView.setSingleLine();
		titleView.setTextSize(16);
		addView(titleView, params(LayoutParams.MATCH_PARENT, RIGHT_OF, 1));
		textView = new TextView(context);
		textView.setId(3);
		textView.setTextSize(13);
		LayoutParams lp = params(LayoutParams.MATCH_PARENT, RIGHT_OF, 1);
		lp.addRule(BELOW, 2);
		addView(textView, lp);
		setOnClickListener(this);
	}

	private int dip(int dip) {
		// Rounds dp to pixels; 48 dp at density 1.5 gives 72 px.
		return Math.round(dip * getResources().getDisplayMetrics().density);
	}

	private LayoutParams params(int width, int verb, int anchor) {
		LayoutParams lp = new LayoutParams(width, width == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : dip(48));
		// Text views lie right of the anchor and left of the button with 4 dp margins; other verbs
		// align to a parent edge, centred vertically.
		if (verb == RIGHT_OF) {
			lp.addRule(RIGHT_OF, anchor);
			lp.addRule(LEFT_OF, 4);
			lp.setMargins(dip(4), 0, dip(4), 0);
		} else {
			lp.addRule(verb);
			lp.addRule(CENTER_VERTICAL);
		}
		return lp;
	}

	/** Shows the ad-removal button (AdFree_Button), which calls listener. */
	public void setButton(AdButtonType type, View.OnClickListener listener) {
		// getIdentifier yields 0 when the app has no drawable of that name, and then the button
		// gets no background.
		button.setBackgroundResource(getResources().getIdentifier("android_ad_free", "drawable", getContext().getPackageName()));
		button.setText("去广告");
		button.setOnClickListener(listener);
		button.setVisibility(VISIBLE);
	}

	/** Starts showing ads. */
	public void start() {
		// Removing first keeps repeated start calls from running two rotation loops.
		handler.removeCallbacks(refresher);
		handler.post(refresher);
	}

	/** Shows the next ad, the first one at once, the others after the current one has gone out. */
	void refresh() {
		// getBannerItems may return an empty list while it fetches in the background.
		if (items == null || items.isEmpty())
			items = AdPrefs.getInstance(getContext()).getBannerItems();
		if (!items.isEmpty()) {
			AdItem item = (AdItem) items.get(next++ % items.size());
			Animation[] animations = RandomAnimations.createRandomAnimations(this, this);
			if (currentItem == null) {
				new AdDisplayTask(this, item, animations[1]).run();
			} else {
				pending = new AdDisplayTask(this, item, animations[1]);
				startAnimation(animations[0]);
			}
		}
		handler.postDelayed(refresher, items.isEmpty() ? RETRY_MS : ROTATE_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(refresher);
	}

	@Override
	public void onClick(View v) {
		if (currentItem == null)
			return;
		// NEW_TASK since the context need not be an Activity; banner downloads are passed 0
		// points.
		getContext().startActivity(new Intent(getContext(), AOActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("mode", "download").putExtra("link", currentItem.url).putExtra("title", currentItem.name)
				.putExtra("packageName", currentItem.packageName).putExtra("point", 0));
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing pending means a later animation end posts nothing until refresh sets a new
		// task.
		if (pending != null)
			handler.post(pending);
		pending = null;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
