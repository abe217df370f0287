/*
 * Binder callback for a package-data removal. Whatever the package or result, it posts a
 * CacheClearRunnable to the cache activity's UI thread, because binder callbacks do not arrive on
 * that thread.
 */
package dalvevo.optimize.clear;

import android.content.pm.IPackageDataObserver;

final class PackageDataObserver extends IPackageDataObserver.Stub
{
	final ClearAllCacheListener owner;
	
	PackageDataObserver(ClearAllCacheListener listener)
	{
		owner = listener;
	}

	public final void onRemoveCompleted(String packageName, boolean succeeded)
	{
		owner.cache.runOnUiThread(new CacheClearRunnable(this));
	}
}
