/*
 * Reloads the current tab of the activity held by the given DeleteSystemAppTask.
 */
package dalvevo.optimize.apkmgr;

final class RefreshRunnable implements Runnable {
	private DeleteSystemAppTask task;

	RefreshRunnable(DeleteSystemAppTask task) {
		this.task = task;
	}

	public final void run() {
		task.activity.refreshCurrentTab();
	}
}
