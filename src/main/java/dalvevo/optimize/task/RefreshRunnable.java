/*
 * Marks the app as refreshing and reloads it. It then queues message 0 on the activity handler,
 * unless one is already pending, and dismisses the progress dialog.
 */
package dalvevo.optimize.task;

import android.util.Log;

final class RefreshRunnable implements Runnable {
	private TaskActivity activity;
	
	RefreshRunnable(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.app.setRefreshing(true);
		activity.app.reload();
		// Skipping when message 0 is already queued avoids stacking duplicate list refreshes.
		if (!activity.handler.hasMessages(0)) {
			activity.handler.sendEmptyMessage(0);
		} else {
			Log.e("TAG", "REFRESH_LISTVIEW ING");
		}
		activity.progressDialog.dismiss();
	}
}
