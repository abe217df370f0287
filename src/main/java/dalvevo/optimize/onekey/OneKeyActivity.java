/*
 * Screen for one-key optimization: onCreate shows the log view and starts OptimizeThread, whose
 * tasks report lines through onProgress. Handler posts move log lines and the final result screen
 * onto the main thread in the order they are sent. Result cards carry ids 1 to 4, and onClick maps
 * each id to the screen it opens.
 */
package dalvevo.optimize.onekey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalvevo.optimize.R;
import dalvevo.optimize.batterymgr.BatteryActivity;
import dalvevo.optimize.clear.ClearActivity;
import dalvevo.optimize.movemgr.MoveMgr;
import dalvevo.optimize.task.TaskActivity;

public class OneKeyActivity extends Activity implements View.OnClickListener, ProgressListener {
   LogTextBox logView;
   /**
    * Built in onCreate but not shown until ResultViewBuilder wraps it in a ScrollView and makes it
    * the content.
    */
   LinearLayout resultContainer;
   LayoutInflater inflater;
   /**
    * Created with the activity, so it posts to the main thread's looper.
    */
   private Handler handler = new Handler();

   /**
    * 显示所有优化结果
     */
   public final void showResults() {
       handler.post(new ResultViewBuilder(this));
   }
  
   /**
    * 在主线程中追加日志消息
     */
   @Override
    public final void onProgress(final String log) {
       handler.post(new LogAppender(this, log));
   }

   @Override
    public void onClick(View v) {
       Intent viewIntent = null;

       // Ids are the ones set with setId by OptimizeThread (1 to 3) and ResultViewBuilder (4).
       switch (v.getId()) {
           case 1:  // "Check more battery options"
               viewIntent = new Intent(this, BatteryActivity.class);
               break;

           case 2:  // "Check all tasks"
               viewIntent = new Intent(this, TaskActivity.class);
               break;

           case 3:  // "Check more cleaning options"
               viewIntent = new Intent(this, ClearActivity.class);
               break;

           case 4:  // "Move software"
               viewIntent = new Intent(this, MoveMgr.class);
               break;
           }

        startActivity(viewIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onekey_log);

        logView = (LogTextBox) findViewById(R.id.log);
        inflater = LayoutInflater.from(this);
        resultContainer = (LinearLayout) inflater.inflate(
                R.layout.onekey_result_group, null, false);
        ((TextView) resultContainer.findViewById(R.id.group_title))
                .setText("优化结果");

        // 启动优化线程
        new OptimizeThread(this).start();
    }
}
