/*
 * Deletes a path under /system through the root shell by remounting it read-write, removing the
 * path recursively and remounting read-only, then hands a RefreshRunnable to runOnUiThread so the
 * list is refreshed on the UI thread.
 */
package dalvevo.optimize.apkmgr;

import dalvevo.shell.su.RootShell;

final class DeleteSystemAppTask implements Runnable {
	final ApkActivity activity;
	private final String path;
	
	DeleteSystemAppTask(final ApkActivity activity, final String path) {
		this.activity = activity;
		this.path = path;
	}
	
	public void run() {
		RootShell shell = RootShell.getInstance();
		shell.execute("mount -o remount,rw /system");
		// quote the path so the shell treats it as a single argument
		shell.execute("rm -rf '" + String.valueOf(path).replace("'", "'\\''") + "'");
		shell.execute("mount -o remount,ro /system");
		activity.runOnUiThread(new RefreshRunnable(this));
	}
	
}
