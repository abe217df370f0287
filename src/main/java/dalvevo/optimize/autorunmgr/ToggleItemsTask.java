/*
 * Runs on a worker thread. For each given item it flips the enabled flag, changes the item's
 * component through the root shell and records the new state in the database: newly disabled
 * entries are added and re-enabled ones removed. It finishes by posting SortAndRefreshTask to the
 * activity's handler, because the adapter and dialog must be touched on that thread.
 */
package dalvevo.optimize.autorunmgr;

import java.util.Iterator;
import java.util.List;

import dalvevo.shell.su.RootShell;

final class ToggleItemsTask
        implements Runnable
{
    private final List items;
    final AutoRunActivity activity;

    ToggleItemsTask(AutoRunActivity activity, List list)
    {
        this.activity = activity;
        this.items = list;
    }

    public final void run()
    {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext())
        {
            AutoRunItem toggled = (AutoRunItem)iterator.next();
            toggled.enabled = (!toggled.enabled);
            if (!toggled.enabled)
            {
                RootShell.getInstance().setComponentEnabled(false, toggled.packageName, toggled.label);
                this.activity.manager.addAutoRun(toggled.packageName, toggled.label);
                continue;
            }
            RootShell.getInstance().setComponentEnabled(true, toggled.packageName, toggled.label);
            this.activity.manager.removeAutoRunClass(toggled.packageName, toggled.label);
        }
        // The refresh is posted once, after every item has been handled, so the list is sorted and
        // redrawn a single time.
        this.activity.handler.post(new SortAndRefreshTask(this));
    }
}
