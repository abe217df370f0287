package dalvevo.optimize.clear;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the queued Runnables in order on one background thread behind a progress dialog the user
 * cannot dismiss.
 */
public final class CleanupTask extends AsyncTask {

	private List tasks = new ArrayList(); // 待处理的任务列表
	
	private Context context; // 清理目标的运行环境
	
	private String message; // 执行清理操作时在对话框中显示的提示消息
	
	private ProgressDialog dialog; // 显示清理进度的对话框
	
	private ClearCallback callback; // 清理完成后的回调事件对象
	
	/**
	 * 构造一个清理任务对象
	 * @param context 清理目标的运行环境
	 */
	public CleanupTask(Context context, String message) {
		this.context = context;
		this.message =message;
		callback =null;
	}
	
	/**
	 * 添加单个在后台线程中运行的任务
	 * @param runnable 任务内容
	 */
	public final void addTask(Runnable runnable){
		// Add tasks before execute; the list is read on the background thread without locking.
		tasks.add(runnable);
	}

	
	/**
	 * 清理完成后的回调事件设置
	 * @param callback 回调事件对象
	 */
	public final void setCallback(ClearCallback callback){
		this.callback =callback;
	}
		
	// 在后台线程中运行的方法，实现任务列表中的任务
	@Override
	protected final Object doInBackground(Object... arg0) {
		// Null entries are skipped.
		for(Iterator i=tasks.iterator(); i.hasNext(); ){
			Runnable runnable =(Runnable) i.next();
			if(runnable!=null){
				runnable.run();
			}
		}
		// The Runnables are released once they have all run.
		tasks.clear();
		return true;
	}

	// 在UI线程中运行的任务，任务完成后关闭计时对话框
	@Override
	protected final void onPostExecute(Object result) {
		// dialog always exists here, since onPreExecute runs before the background work.
		dialog.dismiss();
		if(callback!=null){
			// onFinish runs after the work ends.
			callback.onFinish();
		}
	}

	// 在UI线程中运行的任务，显示计时对话框
	@Override
	protected final void onPreExecute() {
		dialog =new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		if(callback!=null){
			// onStart runs on the UI thread before any task starts.
			callback.onStart();
		}
	}
}
