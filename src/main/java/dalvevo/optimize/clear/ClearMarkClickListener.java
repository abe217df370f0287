/*
 * Reads the checked flags of adapter rows 0, 2 and 3 as the browser, suggestion and clipboard
 * choices, then calls clearSelected and shows a toast. The adapter's row order must therefore
 * match these fixed positions.
 */
package dalvevo.optimize.clear;

import android.content.Context;
import android.view.View;

final class ClearMarkClickListener implements View.OnClickListener
{
	private ClearMark mark;
	
	ClearMarkClickListener(ClearMark mark)
	{
		this.mark = mark;
	}

	final public void onClick(View v)
	{
		Context context = mark.getApplicationContext();
		boolean browser = ((ClearItem)mark.adapter.getItem(0)).checked;
		mark.adapter.getItem(1);
		CacheCleaner.clearSelected(context, browser, ((ClearItem)mark.adapter.getItem(2)).checked, ((ClearItem)mark.adapter.getItem(3)).checked);
		mark.showToast("清理完成");
	}
}
