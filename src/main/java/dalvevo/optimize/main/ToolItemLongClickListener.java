package dalvevo.optimize.main;

import android.view.View;
import android.widget.AdapterView;

final class ToolItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private ETOptimizeActivity activity;
	
	ToolItemLongClickListener(ETOptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		final ToolItem item = (ToolItem) parent
				.getItemAtPosition(position);
		item.showInfo();
		// Consumes the long press, so the tool does not open under the shortcut dialog.
		return true;
	}

}
