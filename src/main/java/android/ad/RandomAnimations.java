/*
 * Builds view transitions. createRandomAnimations picks one of five out-and-in pairs at random,
 * each lasting 500 ms. The listener is attached only to the outgoing half at index 0, and the
 * incoming half at index 1 has none. Distances and pivots come from the view's current width and
 * height, so a view that has not been laid out gets zero-distance slides. createSlideDownAnimation
 * returns a single downward exit.
 */
package android.ad;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.Random;

final class RandomAnimations {
	/**
	 * Shared by all calls, created on first use and seeded from the clock.
	 */
	private static Random random = null;
	
	/**
	 * Fades from 0 to 1 with deceleration. It carries no listener because it only ever serves as
	 * the incoming half.
	 */
	private static Animation createFadeInAnimation() {
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setInterpolator(new DecelerateInterpolator());
		// Fill is disabled, so the view returns to its unanimated state when the animation ends.
		animation.setFillEnabled(false);
		animation.setFillAfter(false);
		animation.setDuration(500);
		animation.setAnimationListener(null);
		return animation;
	}
	
	/**
	 * Passes half the view's width and height along with the angle range, for example 100 and 50
	 * for a 200×100 view.
	 */
	private static Animation createRotateAnimation(View view, Animation.AnimationListener listener, float fromDegrees, float toDegrees) {
		Rotate3dAnimation animation = new Rotate3dAnimation(fromDegrees, toDegrees, view.getWidth() / 2.0f, view.getHeight() / 2.0f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setFillAfter(false);
		animation.setDuration(500);
		animation.setAnimationListener(listener);
		return animation;
	}
	
	/**
	 * Fades from 1 to 0 with acceleration, and the listener fires on this outgoing half.
	 */
	private static Animation createFadeOutAnimation(Animation.AnimationListener listener) {
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setFillEnabled(false);
		animation.setFillAfter(false);
		animation.setDuration(500);
		animation.setAnimationListener(listener);
		return animation;
	}
	
	public static Animation[] createRandomAnimations(View view, Animation.AnimationListener listener) {
		// randomly select a transition
		Animation[] animations = new Animation[2];
		if (random == null)
			random = new Random(System.currentTimeMillis());
		
		// nextInt(5) yields 0 to 4, one value for each case.
		switch (random.nextInt(5)) {
			case 0:
				animations[0] = createFadeOutAnimation(listener);
				animations[1] = createFadeInAnimation();
				break;
				
			case 1:
				// Slides up by the view's own height. The incoming half then rises from one height
				// below, for example from +100 px to 0 for a 100 px view.
				TranslateAnimation slideOut = new TranslateAnimation(0, 0, 0, -view.getHeight());
				slideOut.setDuration(500);
				slideOut.setFillAfter(false);
				slideOut.setFillEnabled(false);
				slideOut.setAnimationListener(listener);
				animations[0] = slideOut;
				
				TranslateAnimation slideIn = new TranslateAnimation(0, 0, view.getHeight(), 0);
				slideIn.setDuration(500);
				slideIn.setFillAfter(false);
				slideIn.setFillEnabled(false);
				slideIn.setAnimationListener(null);
				animations[1] = slideIn;
				break;
				
			case 2:
				// Exits left by the view's width, and the next animation enters from the right
				// edge.
				TranslateAnimation slideLeft = new TranslateAnimation(0, -view.getWidth(), 0, 0);
				slideLeft.setDuration(500);
				slideLeft.setFillAfter(false);
				slideLeft.setFillEnabled(false);
				slideLeft.setAnimationListener(listener);
				animations[0] = slideLeft;
				
				TranslateAnimation slideRight = new TranslateAnimation(view.getWidth(), 0, 0, 0);
				slideRight.setDuration(500);
				slideRight.setFillAfter(false);
				slideRight.setFillEnabled(false);
				slideRight.setAnimationListener(null);
				animations[1] = slideRight;
				break;
				
			case 3:
				// Shrinks to 10% about the centre, then grows back from 10% to full size.
				Animation shrink = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, view.getWidth() / 2.0f, view.getHeight() / 2.0f);
				shrink.setInterpolator(new AccelerateInterpolator());
				shrink.setFillEnabled(false);
				shrink.setFillAfter(false);
				shrink.setDuration(500);
				shrink.setAnimationListener(listener);
				animations[0] = shrink;
				
				Animation grow = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, view.getWidth() / 2.0f, view.getHeight() / 2.0f);
				grow.setInterpolator(new AccelerateInterpolator());
				grow.setFillEnabled(false);
				grow.setFillAfter(false);
				grow.setDuration(500);
				grow.setAnimationListener(null);
				animations[1] = grow;
				break;
				
			case 4:
				// Turns out from 0 to 90 degrees, then back in from 90 to 0. Only the first half
				// carries the listener.
				animations[0] = createRotateAnimation(view, listener, 0.0f, 90.0f);
				animations[1] = createRotateAnimation(view, null, 90, 0);
				break;
				
			default:
				animations[0] = createFadeOutAnimation(listener);
				animations[1] = createFadeInAnimation();
				break;
		}
		
		return animations;
	}
	
	static Animation createSlideDownAnimation(final View view, Animation.AnimationListener listener) {
		// Moves down by the view's height, for example from 0 to +80 px for an 80 px view. There
		// is no matching incoming half.
		TranslateAnimation slideOut = new TranslateAnimation(0, 0, 0, view.getHeight());
		slideOut.setDuration(500);
		slideOut.setFillAfter(false);
		slideOut.setFillEnabled(false);
		slideOut.setAnimationListener(listener);
		return slideOut;
	}
}
