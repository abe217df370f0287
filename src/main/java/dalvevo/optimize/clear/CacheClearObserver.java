/*
 * Receives the package manager's completion callback for a storage-freeing request and hands the
 * result to the activity's UI thread as a ClearResultRunnable.
 */
package dalvevo.optimize.clear;

import android.content.pm.IPackageDataObserver;

final class CacheClearObserver extends IPackageDataObserver.Stub {

	final PackageCleanClickListener owner;

	CacheClearObserver(PackageCleanClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onRemoveCompleted(String packageName, boolean succeeded) {
		owner.activity.runOnUiThread(new ClearResultRunnable(this));
	}

}
