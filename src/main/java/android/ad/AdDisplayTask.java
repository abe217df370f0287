/*
 * Runnable that fills an AdView's image, title and text from one AdItem and then starts the given
 * animation on it. The image comes from the shared image cache keyed by the item's image URL, with
 * the platform default app icon as the fallback when nothing is cached. Nothing happens if the
 * item or the animation is null.
 */
package android.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;

public final class AdDisplayTask implements Runnable {
    private AdView view;
    private AdItem item;
    private Animation animation;

    public AdDisplayTask(AdView view, AdItem item, Animation animation) {
        this.view = view;
        this.item = item;
        this.animation = animation;
    }

    @Override
    public final void run() {
        if (animation == null || item == null) {
            return;
        }
        Bitmap bitmap = AdPrefs.getInstance(view.getContext()).getImageCache().get(item.imageUrl);
        if (bitmap != null) {
            view.imageView.setImageBitmap(bitmap);
        } else {
            view.imageView.setImageBitmap(BitmapFactory.decodeResource(view.getResources(), android.R.drawable.sym_def_app_icon));
        }
        view.titleView.setText(item.title);
        view.textView.setText(item.text);
        // currentItem is set before startAnimation, so it already names the new item while the
        // animation runs.
        view.currentItem = item;
        view.startAnimation(animation);
    }
}
