/*
 * Runs the optimization steps in order on a background thread: power saving, process cleanup, then
 * cache cleanup. Each task's run is called directly, and once it returns its log becomes the text
 * of a result card whose id OneKeyActivity.onClick maps to a screen. An empty progress line
 * separates each step in the on-screen log. Finally showResults posts the result screen, so it
 * runs after the log lines already posted.
 */
package dalvevo.optimize.onekey;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import dalvevo.optimize.R;

/**
*  优化线程，此线程包括界面的展示，不包括菜单选项的事件
*/
final class OptimizeThread extends Thread {
    private OneKeyActivity activity;

    OptimizeThread(OneKeyActivity activity) {
       this.activity = activity;
    }

    public final void run() {
       // 节电结果
        PowerSaveTask powerSaveTask = new PowerSaveTask(this.activity, this.activity);
        powerSaveTask.run();

        View powerSaveResult = this.activity.inflater.inflate(
                R.layout.onekey_result, null, false);

        TextView powerSaving = (TextView) powerSaveResult
                .findViewById(R.id.text1);
        TextView powerSaveMore = (TextView) powerSaveResult
                .findViewById(R.id.text2);

        // Id 1 is the battery case in OneKeyActivity.onClick.
        powerSaveResult.setId(1);
        powerSaveMore.setText("点击进入电池管理更多省电设置");
        powerSaveResult.setOnClickListener(this.activity);
        // Drops the trailing newline that onProgress adds; the task reports at least one line, so
        // log is never empty here.
        powerSaving.setText(powerSaveTask.log.subSequence(0,
                powerSaveTask.log.length() - 1));
        Log.d("TAG", powerSaveTask.log);
        this.activity.resultContainer.addView(powerSaveResult);
        this.activity.onProgress("");

        // 进程优化结果
        ProcessOptimizeTask processOpt = new ProcessOptimizeTask(this.activity, this.activity);
        processOpt.run();

        View processOptResult = this.activity.inflater.inflate(
                R.layout.onekey_result, null, false);
        TextView processOpting = (TextView) processOptResult
                .findViewById(R.id.text1);
        TextView processOptMore = (TextView) processOptResult
                .findViewById(R.id.text2);

        // Id 2 opens TaskActivity.
        processOptResult.setId(2);
        processOptMore.setText("点击进入进程管理更多自定义设置");
        processOptResult.setOnClickListener(this.activity);
        processOpting.setText(processOpt.log.subSequence(0,
                processOpt.log.length() - 1));
        Log.d("TAG", processOpt.log);
        this.activity.resultContainer.addView(processOptResult);
        this.activity.onProgress("");

        // 运行垃圾清理任务
        CacheCleanTask cacheClean = new CacheCleanTask(this.activity, this.activity);
        cacheClean.run();
        // The cleanup result is written by CacheClearObserver in a callback, so this wait gives
        // its lines time to reach the log before it is read.
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 缓存清理结果
        View cacheCleanResult = this.activity.inflater.inflate(
                R.layout.onekey_result, null, false);
        TextView cacheCleaning = (TextView) cacheCleanResult
                .findViewById(R.id.text1);
        TextView cacheCleanMore = (TextView) cacheCleanResult
                .findViewById(R.id.text2);

        // Id 3 opens ClearActivity.
        cacheCleanResult.setId(3);
        cacheCleanMore.setText("点击进入垃圾清理更多清理选项");
        cacheCleanResult.setOnClickListener(this.activity);
        cacheCleaning.setText(cacheClean.log.subSequence(0,
                cacheClean.log.length() - 1));
        Log.d("TAG", cacheClean.log);
        this.activity.resultContainer.addView(cacheCleanResult);
        this.activity.onProgress("");

       // 显示所有的任务结果
        this.activity.showResults();
    }
}
