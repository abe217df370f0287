/*
 * Handles the batch button. It collects every item that is both checked and enabled, unchecks it,
 * and disables the collected items together. With an open root shell this runs in ToggleItemsTask;
 * otherwise the flags are flipped and the database is written here. An empty selection only shows
 * a toast.
 */
package dalvevo.optimize.autorunmgr;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalvevo.shell.su.RootShell;

final class BatchDisableListener
        implements View.OnClickListener
{
    private AutoRunActivity activity;

    BatchDisableListener(AutoRunActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        List selected = new ArrayList();
        // Collect the checked items that are still enabled
        for (int i = 0; i < this.activity.adapter.getCount(); i++)
        {
            AutoRunItem item = this.activity.adapter.getItem(i);
            if ((item != null) && (item.checked) && (item.enabled))
            {
                // Unchecking now means a second press before the task finishes does not collect
                // the same items again.
                item.checked = false;
                selected.add(item);
            }
        }
        if (selected.size() == 0)
        {
            Toast.makeText(this.activity, "未标记任何程序", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if ((RootShell.getInstance().isRoot()) && (RootShell.getInstance().isOpen()))
            {
                new Thread(new ToggleItemsTask(this.activity, selected)).start();
                this.activity.progressDialog.setMessage("正在处理请稍后...");
                this.activity.progressDialog.show();
            }
            else
            {
                Iterator iterator = selected.iterator();
                while (iterator.hasNext())
                {
                    AutoRunItem toggled = (AutoRunItem)iterator.next();
                    // Only enabled items were collected, so each flip leads to the addAutoRun
                    // branch.
                    toggled.enabled = (!toggled.enabled);
                    if (!toggled.enabled)
                    {
                        this.activity.manager.addAutoRun(toggled.packageName, toggled.label);
                        continue;
                    }
                    this.activity.manager.removeAutoRunClass(toggled.packageName, toggled.label);
                }
                this.activity.adapter.sort(AutoRunActivity.comparator);
                this.activity.adapter.notifyDataSetChanged();
                Log.e("TAG", "no root");
            }
        }
    }
}
