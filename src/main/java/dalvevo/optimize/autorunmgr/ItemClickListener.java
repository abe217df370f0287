/*
 * Toggles a tapped item's enabled state. With an open root shell this happens in ToggleItemsTask
 * on a worker thread behind a spinner. Otherwise the flag is flipped, the database is written on
 * the UI thread and the list is re-sorted at once.
 */
package dalvevo.optimize.autorunmgr;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import dalvevo.shell.su.RootShell;

final class ItemClickListener
        implements AdapterView.OnItemClickListener
{
    private AutoRunActivity activity;

    ItemClickListener(AutoRunActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        AutoRunItem autoRunItem = (AutoRunItem)parent.getItemAtPosition(position);
        // The tapped item is unchecked so that it no longer counts toward the batch selection.
        autoRunItem.checked = false;
        List list = new ArrayList();
        list.add(autoRunItem);
        if ((RootShell.getInstance().isRoot()) && (RootShell.getInstance().isOpen()))
        {
            new Thread(new ToggleItemsTask(this.activity, list)).start();
            this.activity.progressDialog.setMessage("正在处理请稍后...");
            this.activity.progressDialog.show();
        }
        else
        {
        	// The flag is flipped first. A newly disabled item is recorded with addAutoRun, and a
        	// newly enabled one is removed with removeAutoRunClass.
        	for(Object listItem : list){
        		AutoRunItem toggled = (AutoRunItem)listItem;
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
