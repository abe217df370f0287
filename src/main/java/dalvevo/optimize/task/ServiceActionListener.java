/*
 * Handles the choice made in a service row's action dialog for one ServiceItem, through the
 * TaskActivity held by the ServiceLongClickListener. Position 0 toggles whether the row is fixed,
 * 1 stops all of its services, 2 opens the system's running-services screen and 3 launches the
 * owning app; the dialog is dismissed afterwards.
 */
package dalvevo.optimize.task;

import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Iterator;

import dalvevo.optimize.device.DeviceUtil;

final class ServiceActionListener implements DialogInterface.OnClickListener {
    private ServiceLongClickListener listener;
    private final ServiceItem serviceItem;

    ServiceActionListener(ServiceLongClickListener listener, ServiceItem info) {
        this.listener = listener;
        this.serviceItem = info;
    }

    public final void onClick(DialogInterface dialog, int action) {
        if (action == 0) {

            TaskActivity taskActivity = this.listener.activity;
            // Fixed rows are left out by KillMarkedClickListener. The list is re-sorted with
            // serviceComparator and redrawn after the flip.
            serviceItem.setFixed(!serviceItem.isFixed());

            taskActivity.serviceAdapter.sort(TaskActivity.serviceComparator);
            taskActivity.serviceAdapter.notifyDataSetChanged();
        } else if (action == 1) {

            TaskActivity taskActivity = this.listener.activity;
            boolean stopped = true;
            for (Iterator iterator = this.serviceItem.services.iterator(); iterator.hasNext(); ) {
                ActivityManager.RunningServiceInfo child = (ActivityManager.RunningServiceInfo) iterator.next();
                Intent service = new Intent();
                service.setComponent(child.service);

                // A failure on one service is printed and the loop goes on. The row is then
                // removed from both the adapter and the loader list, unless a service still runs.
                try {
                    taskActivity.stopService(service);
                } catch (Exception e) {
                    e.printStackTrace();
                    stopped = false;
                }
            }

            if (stopped) {
                // Dropping the row from loader.serviceGroups as well keeps refreshList from adding
                // it back.
                taskActivity.serviceAdapter.remove(this.serviceItem);
                taskActivity.app.loader.serviceGroups.remove(this.serviceItem);
            }
        } else if (action == 2) {

            TaskActivity taskActivity = this.listener.activity;
            this.serviceItem.services.get(0);
            DeviceUtil.openRunningServices(taskActivity);


        } else if (action == 3) {
            // Launches by the package of the app that owns the services.
            DeviceUtil.launchApp(this.listener.activity, this.serviceItem.getAppInfo().getPackageName());
        }

        dialog.dismiss();
    }
}
