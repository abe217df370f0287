/*
 * Quiet reload posted by MoveMgr.onPageSelected; calls reloadData without the progress dialog.
 */
package dalvevo.optimize.movemgr;

/**
 * 切换页面后重新加载数据
 * 
 * 
 */
final class RefreshRunnable implements Runnable {

	private MoveMgr activity;

	RefreshRunnable(MoveMgr activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.reloadData(false);
	}
}
