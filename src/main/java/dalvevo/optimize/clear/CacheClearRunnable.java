/*
 * Empties the cache list and toasts the freed total, formatted by Formatter.formatFileSize.
 * Because it changes an adapter and shows a Toast, it must run on the UI thread.
 */
package dalvevo.optimize.clear;

import android.text.format.Formatter;
import android.widget.Toast;

final class CacheClearRunnable implements Runnable {
	
	private PackageDataObserver parent;

	CacheClearRunnable(PackageDataObserver parent) {
		this.parent = parent;
	}
	
	@Override 
	public final void run() {
		parent.owner.cache.adapter.clear();
		String strSize = Formatter.formatFileSize(
				parent.owner.cache.getApplicationContext(), 
				parent.owner.cache.totalSize);
		Toast.makeText(parent.owner.cache, "本次清理释放"+strSize, Toast.LENGTH_LONG).show();		
	}
	
	
}
