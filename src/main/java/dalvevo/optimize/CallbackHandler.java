/*
 * Delivers AppLoader's progress messages on the thread that created the loader; message 2 calls
 * onLoaded when a listener is set.
 */
package dalvevo.optimize;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {

	private AppLoader loader;

	CallbackHandler(AppLoader appLoader) {

		this.loader = appLoader;
	}

	@Override
	public final void handleMessage(Message message) {

		switch (message.what) {
		case 1:
			if (loader.listener != null) {
			}
			break;

		case 2:
			if (loader.listener != null)
				loader.listener.onLoaded();
			break;
		}
	}
}
