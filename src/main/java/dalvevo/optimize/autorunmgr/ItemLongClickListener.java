/*
 * Opens a menu for a long-pressed item, titled with the installed app's resized icon and label.
 * The first entry's text depends on whether the item is enabled. The choice goes to
 * AutoRunMenuListener, which reaches the activity through the package-visible activity field.
 */
package dalvevo.optimize.autorunmgr;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.IconResizer;

final class ItemLongClickListener
        implements AdapterView.OnItemLongClickListener
{
    final AutoRunActivity activity;

    ItemLongClickListener(AutoRunActivity autoRunActivity)
    {
        this.activity = autoRunActivity;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        AutoRunItem item = (AutoRunItem)parent.getItemAtPosition(position);
        InstalledAppItem appItem = this.activity.application.loader.appMap.get(item.packageName);
        String menuItem1 = item.enabled ? "禁用该自启动项" : "启用该自启动项";
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setIcon(IconResizer.fitToIconSize(appItem.getIcon(), this.activity));
        builder.setTitle(appItem.getLabel());
        builder.setItems(new String[] { menuItem1, "详细信息", "打开该程序" }, new AutoRunMenuListener(this, item, appItem));
        builder.show();
        // Returning true consumes the long press, so the item click listener, which would toggle
        // the item, does not also fire.
        return true;
    }
}
