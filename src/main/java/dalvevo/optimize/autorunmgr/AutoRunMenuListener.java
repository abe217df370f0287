/*
 * Handles the choice made in the long-press menu built by ItemLongClickListener. Index 0 toggles
 * the item, 1 opens the app's details and 2 launches the app. With an open root shell the toggle
 * runs in ToggleItemsTask on a worker thread. Otherwise the flag is flipped and the database
 * updated on the UI thread, and the list is re-sorted at once.
 */
package dalvevo.optimize.autorunmgr;

import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.shell.su.RootShell;

final class AutoRunMenuListener
        implements DialogInterface.OnClickListener
{
    private ItemLongClickListener listener;
    private final AutoRunItem item;
    private final InstalledAppItem appItem;

    AutoRunMenuListener(ItemLongClickListener listener, AutoRunItem item, InstalledAppItem app)
    {
        this.listener = listener;
        this.item = item;
        this.appItem = app;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (which == 0)
        {
            // A one-element list lets the same ToggleItemsTask used for batches handle a single
            // item.
            List items = new ArrayList();
            items.add(this.item);
            if ((RootShell.getInstance().isRoot()) && (RootShell.getInstance().isOpen()))
            {
                // The task flips the enabled flag itself. The spinner shown here is closed by
                // SortAndRefreshTask after the task posts back.
                new Thread(new ToggleItemsTask(this.listener.activity, items)).start();
                this.listener.activity.progressDialog.setMessage("正在处理请稍后...");
                this.listener.activity.progressDialog.show();
            }
            else
            {
                // Without root the change is only recorded in the database
                Iterator iterator = items.iterator();
                while (iterator.hasNext())
                {
                    AutoRunItem toggled = (AutoRunItem)iterator.next();
                    // The flag is flipped before the branch. An item that was enabled ends
                    // disabled and is recorded with addAutoRun. One that was disabled is removed
                    // with removeAutoRunClass.
                    toggled.enabled = (!toggled.enabled);
                    if (!toggled.enabled)
                    {
                        this.listener.activity.manager.addAutoRun(toggled.packageName, toggled.label);
                        continue;
                    }
                    this.listener.activity.manager.removeAutoRunClass(toggled.packageName, toggled.label);
                }
                // Sorting moves the toggled item into its new group before the list is redrawn.
                this.listener.activity.adapter.sort(AutoRunActivity.comparator);
                this.listener.activity.adapter.notifyDataSetChanged();
                Log.e("TAG", "no root");
            }
        }
        else if (which == 1)
        {
            DeviceUtil.openAppDetails(this.listener.activity, this.appItem.getPackageName());
        }
        else if (which == 2)
        {
            DeviceUtil.launchApp(this.listener.activity, this.appItem.getPackageName());
        }
    }
}
