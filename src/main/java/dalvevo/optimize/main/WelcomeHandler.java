/*
 * Handler for the Welcome screen that logs every message and calls welcome.launch() when message 0
 * arrives.
 */
package dalvevo.optimize.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class WelcomeHandler extends Handler {
	private Welcome welcome;
	
	WelcomeHandler(Welcome welcome) {
		super();
		this.welcome = welcome;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.d("TAG", msg.toString());
		switch (msg.what) {
		case 0:
			welcome.launch();
			break;
		}
		super.handleMessage(msg);
	}
}
