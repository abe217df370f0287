/*
 * List adapter that draws each offer row and reflects its live state. getView reuses row views and
 * fills in the icon, texts and colours. It then picks a download-progress, installed, update or
 * fresh-offer look from DownloadManager and the activity. Each row's button gets a click listener
 * for its own item. Icons missing from the image cache are requested with this adapter as
 * listener, and onImageLoaded finds the row by its URL tag. onFileReady hands ready files to the
 * activity's handler.
 */
package android.ad.appoffer;

import android.ad.AdItem;
import android.ad.AdPrefs;
import android.ad.ImageCache;
import android.ad.ImageLoadListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

final class OfferAdapter extends ArrayAdapter implements DownloadCallback, ImageLoadListener {
    private Context context;
    private Bitmap defaultIcon;
    final AOActivity activity;

    public OfferAdapter(AOActivity activity, Context context, List list) {
        super(context, 0, list);
        this.activity = activity;
        this.context = context;
        // Decoded once and shown in every row whose icon is not yet cached.
        this.defaultIcon = BitmapFactory.decodeResource(activity.getResources(), android.R.drawable.sym_def_app_icon);
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url, int position) {
        // Rows are tagged with their icon URL. If the row was recycled for another URL, no view
        // matches and the late bitmap is dropped.
        ImageView iv = (ImageView) this.activity.listView.findViewWithTag(url);
        if (iv != null && bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onFileReady(File f) {
        // Message 3 carries the file to the activity's handler.
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(3, f));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AdItem item = (AdItem) getItem(position);
        OfferItemView dv;
        if (convertView == null) {
            dv = new OfferItemView(this.activity, this.context);
        } else {
            dv = (OfferItemView) convertView;
        }
        // Rows alternate colours: even positions are white, odd ones light blue-gray.
        if (position % 2 == 0) {
            dv.setBackgroundColor(Color.WHITE);
        } else {
            dv.setBackgroundColor(Color.rgb(238, 242, 247));
        }
        // The tag is set before loading so onImageLoaded can find this view.
        dv.icon.setTag(item.iconUrl);
        ImageCache imageCache = AdPrefs.getInstance(this.activity.getApplicationContext()).getImageCache();
        Bitmap bitmap = imageCache.getBitmap(item.iconUrl);
        if (bitmap == null) {
            bitmap = this.defaultIcon;
            // The default icon shows for now; loadBitmap calls onImageLoaded later with this
            // position.
            imageCache.loadBitmap(item.iconUrl, position, this);
        }
        dv.icon.setImageBitmap(bitmap);
        dv.descText.setText(item.description);
        // Reads: download free and install to earn N points. It is replaced below for installed or
        // updatable apps.
        dv.extraText.setText("免费下载并安装使用可获" + item.points + "积分");
        dv.nameText.setText(item.name);
        if (DownloadManager.getInstance(getContext()).isDownloading(item.packageName)) {
            dv.downloadButton.setVisibility(View.GONE);
            dv.downloadingIcon.setVisibility(View.VISIBLE);
            dv.downloadingText.setVisibility(View.VISIBLE);
            DownloadTask task = DownloadManager.getInstance(getContext()).getTask(item.packageName);
            if (task != null) {
                // Shows "downloaded: N%" from the task's progress field.
                dv.downloadingText.setText("已下载:" + task.progress + "%");
            }
            // Started only when no animation is attached, so redraws during a download do not
            // restart the spin. It pivots at 16,16 px and turns once per 500 ms, forever.
            if (dv.downloadingIcon.getAnimation() == null) {
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360, 16, 16);
                rotateAnimation.setDuration(500);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                dv.downloadingIcon.startAnimation(rotateAnimation);
            }
        } else {
            // Clears any spin left on a recycled view.
            dv.downloadingIcon.setAnimation(null);
            dv.downloadingIcon.setVisibility(View.GONE);
            dv.downloadingText.setVisibility(View.GONE);
            dv.downloadButton.setVisibility(View.VISIBLE);
        }
        // Checked after the download state, so for an installed app the button stays hidden and
        // the status reads installed.
        if (AOActivity.isInstalled(this.activity, item.packageName)) {
            dv.downloadButton.setVisibility(View.GONE);
            dv.downloadButton.setText("免费下载");
            dv.downloadButton.setBackgroundDrawable(dv.downloadButton.normalDrawable);
            dv.pointsText.setVisibility(View.GONE);
            dv.statusText.setText("已安装");
            dv.statusText.setVisibility(View.VISIBLE);
            // The extra text says this is not a first install, so no points are given.
            dv.extraText.setText("该软件非首次安装，无积分");
        } else if (this.activity.hasOlderVersion(item.packageName)) {
            dv.statusText.setVisibility(View.GONE);
            dv.pointsText.setVisibility(View.GONE);
            // A free-update button with the update background and no points badge.
            dv.downloadButton.setText("免费更新");
            dv.downloadButton.setBackgroundDrawable(dv.downloadButton.updateDrawable);
            dv.extraText.setText("该软件非首次安装，无积分");
        } else {
            dv.statusText.setVisibility(View.GONE);
            dv.pointsText.setText(item.points + "积分");
            // The points badge shows only when the activity has points enabled.
            dv.pointsText.setVisibility(this.activity.pointsEnabled? View.VISIBLE:View.GONE);
            dv.statusText.setVisibility(View.GONE);
            dv.downloadButton.setText("免费下载");
            dv.downloadButton.setBackgroundDrawable(dv.downloadButton.normalDrawable);
        }
        // A new listener is set each time, because recycled views must act on their current item.
        dv.downloadButton.setOnClickListener(new DownloadClickListener(this, item));
        return dv;
    }
}
