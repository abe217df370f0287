/*
 * Runnable for the service that walks the running processes returned by the application. It calls
 * DeviceUtil.restartApp for each entry that is neither visible nor a system app, then stops the
 * service. A null list and null entries are skipped.
 */
package dalvevo.optimize.autorunmgr;

import java.util.Iterator;
import java.util.List;

import dalvevo.optimize.device.DeviceUtil;
import dalvevo.optimize.task.TaskItem;
import dalvevo.optimize.task.ETOptimizeService;

final class AutoRunStopTask
        implements Runnable
{
    private ETOptimizeService service;
    private final int startId;

    AutoRunStopTask(ETOptimizeService service, int startId)
    {
        this.service = service;
        this.startId = startId;
    }

    public final void run()
    {
        List runningProcesses = this.service.application.getRunningProcesses(true);
        if (runningProcesses != null)
        {
            Iterator iterator = runningProcesses.iterator();
            while (iterator.hasNext())
            {
                TaskItem item = (TaskItem)iterator.next();
                // Only background user apps are handled
                if ((item != null) && (!item.getAppInfo().isVisible()) && (!item.getAppInfo().isSystemApp()))
                    DeviceUtil.restartApp(this.service.activityManager, item.getPackageName());
            }
        }
        // stopSelf with this start id stops the service only if no newer start request has
        // arrived, so overlapping starts are not cut short.
        this.service.stopSelf(this.startId);
    }
}
