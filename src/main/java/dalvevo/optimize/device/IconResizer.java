/*
 * Normalizes app icons to the platform icon size, which is read once and cached. Icons already the
 * target size, or with no intrinsic size, come back unchanged; smaller icons are centered on a
 * transparent bitmap of that size; larger ones are scaled down with their aspect ratio kept and
 * centered. Drawing goes through one shared static canvas, rebound to a new bitmap on each call,
 * and the icon's own bounds are restored after drawing.
 */
package dalvevo.optimize.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

/**
 * Resizes raw icons to fit the standard app icon size.
 */
public final class IconResizer {
    /**
     * -1 marks "not loaded"; the first call fills both from android.R.dimen.app_icon_size, so
     * icons are always square.
     */
    private static int iconWidth = -1;
    private static int iconHeight = -1;

    private static final Paint paint = new Paint();
    private static final Rect srcRect = new Rect();
    /**
     * Holds the icon's original bounds while it is drawn at temporary bounds, so the caller's
     * drawable is left as it was.
     */
    private static final Rect dstRect = new Rect();
    /**
     * One canvas shared by every call, rebound with setBitmap each time.
     */
    private static Canvas canvas = new Canvas();
    
    static {
    	// PaintFlagsDrawFilter clears the dither flag and sets bitmap filtering on everything
    	// drawn to the shared canvas, so scaled bitmaps are smoothed.
    	canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    public static Drawable fitToIconSize(Drawable icon, Context context) {
        if (iconWidth == -1) {
	        // getDimension returns pixels for the current density, truncated to int here.
	        iconWidth = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
	        iconHeight = iconWidth;
        }
    	int iconW = iconWidth;
        int iconH = iconHeight;
        if (icon instanceof PaintDrawable) {
            PaintDrawable painter = (PaintDrawable) icon;
            // A PaintDrawable is given exactly the target intrinsic size, so below it matches
            // neither resize case and is returned unchanged but sized.
            painter.setIntrinsicWidth(iconW);
            painter.setIntrinsicHeight(iconH);
        }
        else if (icon instanceof BitmapDrawable) {
            // Ensure the bitmap has a density.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // A bitmap with no density is given the display density so its intrinsic size is
            // scaled like other resources before it is measured.
            if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }
        int sourceW = icon.getIntrinsicWidth();
        int sourceH = icon.getIntrinsicHeight();
        // If the icon dimension resolved to 0, or the drawable has no size of its own (a color,
        // say), the icon is returned unchanged.
        if (iconW > 0 && iconH > 0 && sourceW > 0 && sourceH > 0) {
            // Equal sizes fall through untouched; the else branch runs when either side is larger,
            // for example 60x30 against 48.
            if (iconW >= sourceW && iconH >= sourceH) {
                // Both sides must be strictly smaller: a 40x48 icon against 48x48 is returned as
                // is.
                if (sourceW < iconW && sourceH < iconH) {
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    Bitmap b = Bitmap.createBitmap(iconWidth, iconHeight, config);
                    Canvas canvas = IconResizer.canvas;
                    canvas.setBitmap(b);
                    dstRect.set(icon.getBounds());
                    // Draw the icon horizontally and vertically centered
                    int left = (iconW - sourceW) / 2;
                    int top = (iconH - sourceH) / 2;
                    icon.setBounds(left, top, left + sourceW, top + sourceH);
                    icon.draw(canvas);
                    icon.setBounds(dstRect);
                    icon = new BitmapDrawable(b);
                }
            }
            // large icons: scale them down to fit iconWidth and iconHeight
            else {
                // Example: a 96x64 icon gives ratio 1.5, so dstW = 48 and dstH = 48 / 1.5 = 32,
                // then left = 0 and top = (48 - 32) / 2 = 8.
                final float ratio = (float) sourceW / sourceH;
                int dstW;
                int dstH;
                if (sourceW > sourceH) {
                    dstW = iconW;
                    dstH = (int) (dstW / ratio);
                }
                else if (sourceH > sourceW) {
                    dstH = iconH;
                    dstW = (int) (dstH * ratio);
                }
                else {
                    dstW = iconW;
                    dstH = iconH;
                }
                int left;
                int top;
                Bitmap.Config config;
                // Opaque icons use RGB_565 to halve memory; anything with transparency needs
                // ARGB_8888 so the padding stays clear.
                if (icon.getOpacity() != PixelFormat.OPAQUE) {
                    config = Bitmap.Config.ARGB_8888;
                } else {
                    config = Bitmap.Config.RGB_565;
                } 
                final Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, config);
                final Canvas canvas = IconResizer.canvas;
                canvas.setBitmap(bitmap);
                dstRect.set(icon.getBounds());
                // Draw the icon horizontally and vertically centered
                left = (iconW - dstW)/2;
                top = (iconH - dstH)/2;
                icon.setBounds(left, top, left + dstW, top + dstH);
                icon.draw(canvas);
                // Bounds are restored before the icon is replaced by the new bitmap drawable,
                // which has no density set.
                icon.setBounds(dstRect);
                icon = new BitmapDrawable(bitmap);
            }
        }
        return icon;
    }
}
