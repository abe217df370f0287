/*
 * Opens the tool picked from a list: the clicked row's item is cast to ToolItem and its open()
 * runs, so every row in the list must hold a ToolItem.
 */
package dalvevo.optimize.clear;

import android.view.View;
import android.widget.AdapterView;

import dalvevo.optimize.main.ToolItem;

final class ActivityItemClickListener implements
        AdapterView.OnItemClickListener {

    private ClearActivity activity;
    
    ActivityItemClickListener(ClearActivity activity) {
        this.activity =activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        ToolItem tool = (ToolItem) parent.getItemAtPosition(index);
        tool.open();
    }

}
