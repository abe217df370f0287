/*
 * Menu entry that opens the ClearCallLog screen by starting it from ClearActivity. Its showInfo is
 * left empty, so a long press on it has no effect.
 */
package dalvevo.optimize.clear;

import android.content.Intent;

import dalvevo.optimize.main.ToolItem;

final class CallLogMenuItem extends ToolItem {
    
    private ClearActivity activity;

    CallLogMenuItem(ClearActivity context, String label) {
        super(label);
        this.activity =context;
    }

    @Override
	public final void open() {
       Intent intent = new Intent(this.activity, ClearCallLog.class);
       this.activity.startActivity(intent);
    }

    @Override
	public final void showInfo() {
    }
}
