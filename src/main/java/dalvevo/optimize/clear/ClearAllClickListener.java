/*
 * Runs clearAllWithStats with the application context, ignoring the returned figures, then shows a
 * completion toast through ClearMark.
 */
package dalvevo.optimize.clear;

import android.view.View;

final class ClearAllClickListener implements View.OnClickListener
{
	private ClearMark mark;
	
	ClearAllClickListener(ClearMark mark)
	{
		this.mark = mark;
	}

	final public void onClick(View v)
	{
		CacheCleaner.clearAllWithStats(mark.getApplicationContext());
		mark.showToast("清理完成");
	}
}
