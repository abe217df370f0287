/*
 * Menu entry that starts the ClearSMS screen from ClearActivity when opened. Its showInfo is
 * empty, so a long press does nothing for it.
 */
package dalvevo.optimize.clear;

import android.content.Intent;

import dalvevo.optimize.main.ToolItem;

final class SmsMenuItem extends ToolItem {
    
    private ClearActivity activity;

    SmsMenuItem(ClearActivity context, String label) {
        super(label);
        activity =context;
    }

    @Override
    public final void open() {
       Intent intent = new Intent(activity, ClearSMS.class);
       activity.startActivity(intent);
    }

    @Override
    public final void showInfo() {
    }
}
