/*
 * Binder callback for cache clearing. It posts CACHE_REMOVE_COMPLETED to the handler with the size
 * given at construction, whatever the package or success flag, so the activity reacts on its own
 * thread.
 */
package dalvevo.optimize.apkmgr;

import android.content.pm.IPackageDataObserver;
import android.os.Handler;
import android.os.Message;

public final class CacheClearObserver extends IPackageDataObserver.Stub {
	private long cacheSize;
	private Handler handler;

	public CacheClearObserver(Handler handler, long cacheSize) {
		this.handler = handler;
		this.cacheSize = cacheSize;
	}

	public final void onRemoveCompleted(String packageName, boolean succeeded) {
			Message msg = handler
					.obtainMessage(MessageHandler.CACHE_REMOVE_COMPLETED);
			msg.obj = Long.valueOf(cacheSize);
			handler.sendMessage(msg);
	}
}
