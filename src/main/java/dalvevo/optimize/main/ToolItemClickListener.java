/*
 * Item-click handler for the tool list that calls open() on the tapped ToolItem. Every item in the
 * list must be a ToolItem, or the cast fails.
 */
package dalvevo.optimize.main;

import android.view.View;
import android.widget.AdapterView;

final class ToolItemClickListener implements AdapterView.OnItemClickListener {
	private ETOptimizeActivity activity;
	
	ToolItemClickListener(ETOptimizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		final ToolItem item = (ToolItem) parent.getItemAtPosition(position);
		item.open();
	}

}
