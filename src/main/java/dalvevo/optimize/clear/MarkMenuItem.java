/*
 * Menu entry that starts the ClearMark screen from ClearActivity when opened. Its showInfo has an
 * empty body, so a long press shows nothing.
 */
package dalvevo.optimize.clear;

import android.content.Intent;

import dalvevo.optimize.main.ToolItem;

final class MarkMenuItem extends ToolItem {
    
    private ClearActivity activity;

    MarkMenuItem(ClearActivity context, String label) {
        super(label);
        activity =context;
    }

    @Override
    public final void open() {
       Intent intent = new Intent(activity, ClearMark.class);
       activity.startActivity(intent);
    }

    @Override
    public final void showInfo() {
    }
}
