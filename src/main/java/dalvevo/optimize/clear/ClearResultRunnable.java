package dalvevo.optimize.clear;

import android.text.format.Formatter;
import android.widget.Toast;

final class ClearResultRunnable implements Runnable
{
	private CacheClearObserver owner;
	
	ClearResultRunnable(CacheClearObserver o)
	{
		owner = o;
	}
	final public void run()
	{
		// The toast uses freedSize before the extra clearing below, whose returned stats are
		// discarded. Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText(owner.owner.cache, "本次清理释放" + Formatter.formatFileSize(owner.owner.cache.getApplicationContext(), owner.owner.cache.freedSize), 1).show();

		// 清理浏览器历史记录、剪贴板和 Gmail 搜索记录
		CacheCleaner.clearAllWithStats(owner.owner.cache.getApplicationContext());
		owner.owner.cache.refresh();
		owner.owner.cache.host.cacheListener.onCacheCleared(owner.owner.cache);
	}
}
