/*
 * Copies a checkbox's state into the ClearItem it was created for. Because it is bound to the item
 * rather than to a row position, it needs no view tag.
 */
package dalvevo.optimize.clear;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    private final ClearItem target;
    private MarkAdapter owner;
    
    CheckedChangeListener(MarkAdapter owner, ClearItem target) {
        this.owner = owner;
        this.target = target;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton source, boolean isChecked) {
        target.checked = isChecked;
    }
}
