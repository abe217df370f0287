/*
 * Starts a cache rescan: it asks the application to examine running processes for ClearCache and
 * shows the spinner. refreshCacheList later dismisses the spinner.
 */
package dalvevo.optimize.clear;

import android.view.View;

final class ScanCacheListener implements View.OnClickListener {
	
	private ClearCache cache;

	ScanCacheListener(ClearCache activity) {
		this.cache = activity;
	}

	@Override
	public final void onClick(View v) {
		this.cache.app.markRunningProcesses(this.cache);
		this.cache.progressDialog.show();
	}
	
}
