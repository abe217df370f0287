package dalvevo.optimize.clear;

import android.text.format.Formatter;
import android.widget.Toast;

import dalvevo.optimize.ETOptimizeApplication;

final class ClearResultRunnable implements Runnable
{
	private CacheClearObserver owner;
	
	ClearResultRunnable(CacheClearObserver observer)
	{
		owner = observer;
	}
	final public void run()
	{
		// The toast shows the cache total of the last load; the clearing below has its returned stats
		// discarded.
		Toast.makeText(owner.owner.activity, "本次清理释放" + Formatter.formatFileSize(owner.owner.activity.getApplicationContext(), ETOptimizeApplication.getTotalSize()), Toast.LENGTH_LONG).show();

		// 清理浏览器历史记录、剪贴板和 Gmail 搜索记录
		CacheCleaner.clearAllWithStats(owner.owner.activity.getApplicationContext());
		owner.owner.activity.refreshCounts();
		owner.owner.activity.app.markRunningProcesses(owner.owner.activity);
	}
}
