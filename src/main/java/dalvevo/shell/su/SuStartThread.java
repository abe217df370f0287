package dalvevo.shell.su;

import android.os.Handler;

/**
 * Starts the root shell off the UI thread, since su may wait for the user to grant root. The
 * handler is the caller's; the start posts nothing back: callers ask RootShell when they need root.
 */
public class SuStartThread extends Thread {
	private final RootShell shell;

	public SuStartThread(RootShell shell, Handler handler) {
		this.shell = shell;
	}

	@Override
	public void run() {
		shell.open();
	}
}
