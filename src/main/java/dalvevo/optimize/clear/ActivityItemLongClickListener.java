package dalvevo.optimize.clear;

import android.view.View;
import android.widget.AdapterView;

import dalvevo.optimize.main.ToolItem;

final class ActivityItemLongClickListener implements
         AdapterView.OnItemLongClickListener {

    private ClearActivity activity;
    
    ActivityItemLongClickListener(ClearActivity activity) {
        this.activity =activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        ToolItem tool = (ToolItem) parent.getItemAtPosition(position);
        tool.showInfo();
        // The item must be a ToolItem; returning true consumes the long press, so no click
        // follows it.
        return true;
    }

}
