/*
 * Button that loads four optional backgrounds by name from the host app's drawables. Only the
 * normal one is applied here; the other three are kept for callers to set. A missing drawable logs
 * a warning and leaves its field null.
 */
package android.ad.appoffer;

import android.ad.AdLog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public final class StyledButton extends Button {
    private AOActivity activity;
    public Drawable normalDrawable;
    public Drawable backDrawable;
    public Drawable feedbackDrawable;
    public Drawable updateDrawable;

    public StyledButton(AOActivity activity, Context context) {
        super(context);
        this.activity = activity;
        // Looked up by name in the activity's package, so the host app must supply the drawable;
        // an id of 0 means it was not found.
        int id = getResources().getIdentifier("android_ad_bt",
                "drawable", activity.getPackageName());
        if (id == 0){
        	AdLog.warn("can not find android_ad_bt.xml");
        }else{
        	normalDrawable = getResources().getDrawable(id);
        	setBackgroundDrawable(normalDrawable);
        }
        
        id = getResources().getIdentifier("android_ad_back",
                "drawable", activity.getPackageName());
        if (id == 0){
        	AdLog.warn("can not find android_ad_back.xml");
        }else{
        	backDrawable = getResources().getDrawable(id);
        }
        id = getResources().getIdentifier("android_ad_feedback",
                "drawable", activity.getPackageName());
        if (id == 0){
        	AdLog.warn("can not find android_ad_feedback.xml");
        }else{
        	feedbackDrawable = getResources().getDrawable(id);
        }
        id = getResources().getIdentifier("android_ad_update",
                "drawable", activity.getPackageName());
        if (id == 0){
        	AdLog.warn("can not find android_ad_update.xml");
        }else{
        	updateDrawable = getResources().getDrawable(id);
        }
        // Every button gets dark gray text; callers such as the title bar set their own colour
        // afterwards.
        setTextColor(Color.rgb(38, 38, 38));
    }

}
