package dalvevo.optimize.clear;

import android.widget.CompoundButton;
import dalvevo.optimize.apkmgr.InstalledAppItem;

final class ItemCheckListener2 implements CompoundButton.OnCheckedChangeListener
{
	private CacheAdapter holder;
	private final InstalledAppItem item;
	
	ItemCheckListener2(CacheAdapter a, InstalledAppItem i)
	{
		holder = a;
		item = i;
	}

	public final void onCheckedChanged(CompoundButton arg0, boolean isChecked)
	{
		// Only the item's checked state changes; the adapter is neither notified nor redrawn.
		item.setChecked(isChecked);
	}
}
