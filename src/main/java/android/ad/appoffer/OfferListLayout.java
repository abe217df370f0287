/*
 * Builds the offer screen in code. A title bar sits at the top with the offer list below it, a
 * retry button is laid over the top of the list, and a progress spinner is centred. The retry
 * button and the spinner start hidden.
 */
package android.ad.appoffer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class OfferListLayout extends RelativeLayout {
	public TitleBar titleBar;
	public ListView listView;
    public Button retryButton;
    public ProgressBar progressBar;
    private AOActivity activity;

	public OfferListLayout(AOActivity activity, Context context) {
        super(context);
        this.activity = activity;
        titleBar = new TitleBar(activity, context);
        // Id 1 lets the list and the retry button be placed BELOW the title bar; the rule needs an
        // id to refer to.
        titleBar.setId(1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(titleBar, lp);

        listView = new ListView(context);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(1);
        listView.setDivider(new ColorDrawable(Color.rgb(191, 191, 191)));
        RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listLp.addRule(RelativeLayout.BELOW, titleBar.getId());
        addView(listView, listLp);

        retryButton = new Button(context);
        retryButton.setVisibility(View.GONE);
        retryButton.setText("网络连接失败，点击重试");
        // Sits below the title bar at 40 dp high. It draws over the list because it is added after
        // it.
        RelativeLayout.LayoutParams btnlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AOActivity.dipToPx(40));
        btnlp.addRule(RelativeLayout.BELOW, titleBar.getId());
        addView(retryButton, btnlp);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred over the whole layout, title bar included.
        progressLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, progressLp);
    }
}
