/*
 * Keeps each AutoRunItem's checked flag in step with its row's checkbox, which AutoRunAdapter tags
 * with the row position.
 */
package dalvevo.optimize.autorunmgr;

import android.widget.CompoundButton;

final class ItemCheckListener
        implements CompoundButton.OnCheckedChangeListener
{
    private AutoRunAdapter adapter;

    ItemCheckListener(AutoRunAdapter autoRunAdapter)
    {
        this.adapter = autoRunAdapter;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The tag holds the list position of the row
        int i = ((Integer)buttonView.getTag()).intValue();
        // Only the item is updated. No redraw is needed because the checkbox already shows the new
        // state.
        this.adapter.getItem(i).checked = isChecked;
    }
}
