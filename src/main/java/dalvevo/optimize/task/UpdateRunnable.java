/*
 * Captures a page position when it is constructed and later passes it to the activity's switchPage
 * when run.
 */
package dalvevo.optimize.task;

/**
 * 作用:调用{@link TaskActivity}更新指定位置的进程任务.
 *
 */
final class UpdateRunnable implements Runnable {
	private TaskActivity activity;
	UpdateRunnable(TaskActivity activity, final int position){
		this.activity = activity;
		this.position = position;
	}
	private final int position;
	

	/**
	 *  更新进程任务
	 * {@inheritDoc}
	 */
	@Override
	public final void run() {
		activity.switchPage(position);
	}

}
