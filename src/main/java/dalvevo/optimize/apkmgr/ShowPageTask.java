/*
 * Runnable that switches the activity to the stored page index through ApkActivity.switchTab when
 * run.
 */
package dalvevo.optimize.apkmgr;

final class ShowPageTask implements Runnable {
	private ApkActivity activity;
	private final int page;
	
	ShowPageTask(final ApkActivity activity, final int page) {
		this.activity = activity;
		this.page = page;
	}
	
	public void run() {
		ApkActivity.switchTab(activity, page);
	}
	
}
