package dalvevo.optimize.autorunmgr;

import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.DeviceUtil;
import dalvevo.shell.su.RootShell;

/**
 * Handles the long-press menu. which 0 toggles the entry, 1 opens app details and 2 launches the
 * app, matching the array order in ItemLongClickListener.
 */
final class AutoRunMenuListener
        implements DialogInterface.OnClickListener
{
    private ItemLongClickListener autoRunActivity;
    private final AutoRunItem item;
    private final InstalledAppItem appItem;

    AutoRunMenuListener(ItemLongClickListener activity, AutoRunItem item, InstalledAppItem app)
    {
        this.autoRunActivity = activity;
        this.item = item;
        this.appItem = app;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        if (which == 0)
        {
            List items = new ArrayList();
            items.add(this.item);
            // With root and an open shell, the toggle runs on a worker thread. The spinner stays
            // up until SortAndRefreshTask dismisses it.
            if ((RootShell.getInstance().isRoot()) && (RootShell.getInstance().isOpen()))
            {
                new Thread(new ToggleItemsTask(this.autoRunActivity.activity, items)).start();
                this.autoRunActivity.activity.progressDialog.setMessage("正在处理请稍后...");
                this.autoRunActivity.activity.progressDialog.show();
            }
            else
            {
                // Without root the change is only recorded in the database
                Iterator iterator = items.iterator();
                while (iterator.hasNext())
                {
                    AutoRunItem toggled = (AutoRunItem)iterator.next();
                    // The flip comes first, so enabled already holds the new state. A newly
                    // disabled entry is stored with addAutoRun, and a re-enabled one is removed.
                    toggled.enabled = (!toggled.enabled);
                    if (!toggled.enabled)
                    {
                        this.autoRunActivity.activity.manager.addAutoRun(toggled.packageName, toggled.label);
                        continue;
                    }
                    this.autoRunActivity.activity.manager.removeAutoRunClass(toggled.packageName, toggled.label);
                }
                // Sorting again keeps enabled rows above disabled ones after the flip.
                this.autoRunActivity.activity.adapter.sort(AutoRunActivity.comparator);
                this.autoRunActivity.activity.adapter.notifyDataSetChanged();
                Log.e("TAG", "no root");
            }
        }
        else if (which == 1)
        {
            DeviceUtil.openAppDetails(this.autoRunActivity.activity, this.appItem.getPackageName());
        }
        else if (which == 2)
        {
            DeviceUtil.launchApp(this.autoRunActivity.activity, this.appItem.getPackageName());
        }
    }
}
