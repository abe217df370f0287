package dalvevo.optimize.task;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.optimize.device.DeviceUtil;

/**
 * 结束已标记进程
 */
final class KillMarkedClickListener implements View.OnClickListener {
    private TaskActivity activity;

    KillMarkedClickListener(TaskActivity activity) {
        this.activity = activity;
    }

    /**
     * Stops every service of each checked, non-fixed row. Once all stopped, the row is removed from
     * both the adapter and the loader's serviceGroups, so a later refresh does not bring it back.
     */
    public final void onClick(View v) {
        List killList = new ArrayList(4);

        if (this.activity.serviceAdapter != null) {
            int count = this.activity.serviceAdapter.getCount();

            for (int index = 0; index < count; index++) {
                ServiceItem service = (ServiceItem) this.activity.serviceAdapter.getItem(index);
                if (service != null && service.isChecked()) {
                    if (!service.isFixed()) {
                        killList.add(service);
                    }
                }
            }
        }

        if (killList.size() == 0) {
            Toast.makeText(this.activity, "未标记任何进程", Toast.LENGTH_SHORT).show();
            return;
        }

        // Memory is sampled before stopping. Message 4 compares it one second later and toasts
        // only when at least 1024 bytes were freed.
        Long availMemoryBefore = DeviceUtil.getAvailableMemory(this.activity.activityManager);
        Iterator iterator = killList.iterator();

        while (iterator.hasNext()) {
            ServiceItem service = (ServiceItem) iterator.next();
            Iterator childIterator = service.services.iterator();
            boolean stopped = true;

            while (childIterator.hasNext()) {
                ActivityManager.RunningServiceInfo child = (ActivityManager.RunningServiceInfo) childIterator.next();
                Intent serviceIntent = new Intent();
                serviceIntent.setComponent(child.service);
                // A failing stopService is printed and the rest of the group is still stopped;
                // the row stays while one of its services still runs.
                try {
                    this.activity.stopService(serviceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    stopped = false;
                }
            }

            if (stopped) {
                this.activity.serviceAdapter.remove(service);
                this.activity.app.loader.serviceGroups.remove(service);
            }
        }

        killList.clear();

        System.runFinalization();
        System.gc();
        Message msg = this.activity.handler.obtainMessage(4);
        msg.obj = availMemoryBefore;
        this.activity.handler.sendMessageDelayed(msg, 1000);
    }
}
