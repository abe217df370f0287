/*
 * Passes background processes to DeviceUtil.restartApp and reports the change in available memory.
 * It reads memory first, handles each eligible process item, waits, then reports the count and the
 * difference.
 */
package dalvevo.optimize.onekey;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import java.util.List;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.optimize.task.TaskItem;

/**
*  进程优化任务
*/
public final class ProcessOptimizeTask extends OptimizeTask {
   private Context context;
   private ActivityManager activityManager;

   public ProcessOptimizeTask(Context context, ProgressListener listener) {
       super(listener);
       this.context = context;
       this.activityManager = ((ActivityManager) this.context
                .getSystemService(Context.ACTIVITY_SERVICE));
   }

    @Override
    public final void run() {
       // 获取当前前台的Activity
        List<ActivityManager.RunningTaskInfo> tasks = this.activityManager
                .getRunningTasks(1);
        long memBefore = DeviceUtil.getAvailableMemory(this.activityManager);

        onProgress("进程优化结果");
       pause(200L);

        List<TaskItem> processList = ETOptimizeApplication.getInstance().loader.getProcessItems();
       int processCount = 0;
       // 结束后台进程
        for (TaskItem item : processList)
            if ((!item.isProtected())
                    && (!item.getPackageName().equals(
                            tasks.get(0).topActivity.getPackageName()))) {
                DeviceUtil.restartApp(this.activityManager, item
                        .getPackageName());
                processCount++;
            }
        
        // Gives memory time to change before the second reading.
        pause(1000L);
        // 获取可用内存大小
        long memoryReleased = DeviceUtil.getAvailableMemory(this.activityManager) - memBefore;
        // Example: 300 MB before and 350 MB after reports 50 MB; a smaller reading is reported as
        // 0.
        if (memoryReleased <= 0L) {
            memoryReleased = 0L;
        }

        onProgress(processCount + "个进程已结束，共释放"
                + Formatter.formatFileSize(this.context, memoryReleased)
                + "内存！");
    }
}
