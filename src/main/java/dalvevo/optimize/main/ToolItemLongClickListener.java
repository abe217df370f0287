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
		// Returning false reports the long press to the list as not consumed.
		return false;
	}

}
