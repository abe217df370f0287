/*
 * Applies the select-all checkbox to every item's checked flag, including disabled items whose
 * checkboxes are hidden. It then redraws the list so the visible checkboxes match.
 */
package dalvevo.optimize.autorunmgr;

import android.widget.CompoundButton;

final class SelectAllListener
        implements CompoundButton.OnCheckedChangeListener
{
    private AutoRunActivity activity;

    SelectAllListener(AutoRunActivity activity)
    {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        for (int i = 0; i < this.activity.adapter.getCount(); i++)
        {
            AutoRunItem item = this.activity.adapter.getItem(i);
            if (item != null)
                item.checked = isChecked;
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
