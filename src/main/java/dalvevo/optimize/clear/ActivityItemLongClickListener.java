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
        // The item must be a ToolItem; returning false reports the long press as not consumed by
        // this listener.
        return false;
    }

}
