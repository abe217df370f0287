/*
 * Bound to the thread that creates it, the UI thread for MoveMgr's field, and turns message 0 into
 * a rebuild of the activity's lists.
 */
package dalvevo.optimize.movemgr;

import android.os.Handler;
import android.os.Message;

/**
 * 程序移动时的handler
 * 
 * 
 */
final class MoveHandler extends Handler {

	private MoveMgr activity;

	MoveHandler(MoveMgr activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Sent by MoveMgr.onLoaded once the app data is ready.
		case 0:
			activity.refreshLists();
			break;
		default:
		}
		super.handleMessage(msg);
	}

}
