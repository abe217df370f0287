/*
 * Builds the offer screen header as a vertical stack. The top is a 48 dp row with a back button, a
 * centred bold title and a feedback button, and a hint line sits under it. Feedback and hint are
 * shown only when the activity has points enabled. No click listeners are set here, so callers
 * attach any click handling.
 */
package android.ad.appoffer;

import android.ad.AdLog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TitleBar extends LinearLayout {
	public StyledButton feedbackButton;
	public StyledButton backButton;
	public TextView titleView;
	private TextView hintView;
	private AOActivity activity;

    public TitleBar(AOActivity activity, Context context) {
        super(context);
        this.activity = activity;
        
        setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout titleBarLayout = new LinearLayout(getContext());
        // Adds 3 dp of padding on every side, scaled by screen density and rounded.
        titleBarLayout.setPadding(Math.round(3 * AOActivity.density), Math.round(3 * AOActivity.density), Math.round(3 * AOActivity.density), Math.round(3 * AOActivity.density));
        titleBarLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        // The background is looked up by name in the host app. If it is missing, an error is
        // logged and the row keeps no background.
        int titlebarId = context.getResources().getIdentifier("android_ad_titlebar_bg", "drawable", context.getPackageName()); 
        if (titlebarId == 0){
        	AdLog.error("can not find android_ad_titlebar_bg.png");
        }else{
        	titleBarLayout.setBackgroundResource(titlebarId);
        }
        
        //左侧返回按钮
        backButton = new StyledButton(activity, context);
        backButton.setBackgroundDrawable(backButton.backDrawable);
        backButton.setText(" 返回");
        backButton.setTextSize(16);
        backButton.setTextColor(Color.WHITE);
        // Both side buttons are 60 by 40 dp.
        LinearLayout.LayoutParams btnLt_rl = new LinearLayout.LayoutParams(AOActivity.dipToPx(60), AOActivity.dipToPx(40));
        titleBarLayout.addView(backButton, btnLt_rl);
        
        //中间标题文本
        titleView = new TextView(context);
        titleView.setText("");
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.YELLOW);
        titleView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams txt_rl = new LinearLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        titleBarLayout.addView(titleView, txt_rl);

        //右侧反馈按钮
        feedbackButton = new StyledButton(activity, context);
        // INVISIBLE rather than GONE keeps the button's space, so the title stays centred between
        // equal-width sides.
        feedbackButton.setVisibility(activity.pointsEnabled?View.VISIBLE:View.INVISIBLE);
        feedbackButton.setBackgroundDrawable(backButton.feedbackDrawable);
        feedbackButton.setText("反馈");
        feedbackButton.setTextSize(16);
        feedbackButton.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams btnRt_rl = new LinearLayout.LayoutParams(AOActivity.dipToPx(60), AOActivity.dipToPx(40));
        titleBarLayout.addView(feedbackButton,btnRt_rl);
        
        LinearLayout.LayoutParams rlTitle = new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, AOActivity.dipToPx(48));
        addView(titleBarLayout, rlTitle);
        
        hintView = new TextView(context);
        // The hint reads: install free useful apps to earn points. It is removed from the layout
        // when points are off.
        hintView.setVisibility(activity.pointsEnabled?View.VISIBLE:View.GONE);
        hintView.setText("安装免费实用软件赚积分");
        hintView.setTextColor(Color.RED);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextSize(18);
        hintView.setBackgroundColor(Color.rgb(250, 204, 167));
        addView(hintView, new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

}
