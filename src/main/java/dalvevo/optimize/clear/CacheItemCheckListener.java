/*
 * Bound to one InstalledAppItem when it is built, it copies every checkbox change into that item
 * through setChecked.
 */
package dalvevo.optimize.clear;

import android.widget.CompoundButton;
import dalvevo.optimize.apkmgr.InstalledAppItem;

final class CacheItemCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private CacheAdapter holder;
	private final InstalledAppItem item;
	
	CacheItemCheckListener(CacheAdapter adapter, InstalledAppItem item)
	{
		this.holder = adapter;
		this.item = item;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		item.setChecked(isChecked);
	}
}
