/*
 * Builds the final screen on the main thread, posted by OneKeyActivity.showResults after all three
 * result cards exist. It adds a card with id 4 when movableInternalCount is above zero, then swaps
 * the log layout for resultContainer inside a new ScrollView.
 */
package dalvevo.optimize.onekey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;

final class ResultViewBuilder implements Runnable {
   private OneKeyActivity activity;

   ResultViewBuilder(OneKeyActivity activity) {
        this.activity = activity;
    }

    @Override
   public final void run() {
        int movableNum = ETOptimizeApplication.getInstance().loader.movableInternalCount;
        // With zero or fewer movable apps no move card is added.
        if (movableNum > 0) {
            View movableRecommend = this.activity.inflater.inflate(
                    R.layout.onekey_result, null, false);

            TextView movableText = (TextView) movableRecommend
                    .findViewById(R.id.text1);
            TextView goto_move = (TextView) movableRecommend
                    .findViewById(R.id.text2);

            movableRecommend.setId(4);
            goto_move.setText("点击进入软件移动减少手机内存负担");
            movableRecommend.setOnClickListener(this.activity);
            movableText.setText("发现您手机内存上有可移动的软件\n请进入软件移动中设置");
            this.activity.resultContainer.addView(movableRecommend);
        }

       ScrollView scrollView = new ScrollView(this.activity);
        scrollView.addView(this.activity.resultContainer);
        // Replaces the whole content view, so the log view is no longer shown after this.
        this.activity.setContentView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
