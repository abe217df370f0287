/*
 * Menu entry that starts the ClearCache screen from ClearActivity when opened. Its showInfo does
 * nothing, so a long press on it shows nothing.
 */
package dalvevo.optimize.clear;

import android.content.Intent;

import dalvevo.optimize.main.ToolItem;

final class CacheMenuItem extends ToolItem {
	
	private ClearActivity activity;

	CacheMenuItem(ClearActivity activity, String label) {
		super(label);
		this.activity = activity;
	}

	@Override
	public final void open() {
		Intent intent = new Intent(activity, ClearCache.class);
		activity.startActivity(intent);
	}

	@Override
	public final void showInfo() {
	}
}
