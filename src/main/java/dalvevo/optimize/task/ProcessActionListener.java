/*
 * Handles the choice made in a process row's action dialog for one TaskItem, through the
 * TaskActivity held by the AppLongClickListener that created it. Position 0 toggles protection, 1
 * ends the process, 2 opens its app details and 3 launches it; the dialog is dismissed afterwards.
 */
package dalvevo.optimize.task;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;

import dalvevo.optimize.device.DeviceUtil;

final class ProcessActionListener implements DialogInterface.OnClickListener {
    private AppLongClickListener listener;
    private final TaskItem item;

    ProcessActionListener(AppLongClickListener listener, TaskItem info) {
        this.listener = listener;
        this.item = info;
    }

    public final void onClick(DialogInterface dialog, int which) {
        TaskActivity taskActivity;
        if (which == 0) {
            taskActivity = listener.activity;

            // Flips the protected flag and re-sorts the list, then saves or deletes the package in
            // taskStore to match the new state.
            this.item.setProtected(!this.item.isProtected());

            taskActivity.processAdapter.sort(TaskActivity.processComparator);
            taskActivity.processAdapter.notifyDataSetChanged();
            if (this.item.isProtected()) {
                taskActivity.taskStore.addProcess(this.item.getPackageName());
            } else {
                taskActivity.taskStore.removeProcess(this.item.getPackageName());
            }

        } else if (which == 1) {

            taskActivity = listener.activity;
            ActivityManager mActivityManager = (ActivityManager) taskActivity.getSystemService(Context.ACTIVITY_SERVICE);

            if (item.getPackageName().equals(taskActivity.getPackageName())) {
                // Ending this app's own package exits the process, so nothing after this runs,
                // including the dismiss.
                System.exit(0);
            } else {
                DeviceUtil.restartApp(mActivityManager, item.getPackageName());
            }

            taskActivity.processAdapter.remove(item);
            taskActivity.app.removeRunningItem(item);
            taskActivity.handler.sendEmptyMessageDelayed(1, 300);
            // Clearing a pending message 2 first means that rapid kills write processclear_time
            // only once, 300 ms after the last one.
            taskActivity.handler.removeMessages(2);
            taskActivity.handler.sendEmptyMessageDelayed(2, 300);
        } else if (which == 2) {
            DeviceUtil.openAppDetails(listener.activity, item.getPackageName());
        } else if (which == 3) {
            DeviceUtil.launchApp(listener.activity, item.getPackageName());
        }

        dialog.dismiss();
    }
}
