/*
 * Shows a dialog on a long press of a process row, titled with the app name and the uniformly
 * sized icon. It offers four actions, and the first one toggles protection. ProcessActionListener
 * receives the chosen index together with the entry.
 */
package dalvevo.optimize.task;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import dalvevo.optimize.device.IconResizer;

/**
 * 作用:弹出长按对话框提供用户选择 属性:@activity 上下文对象，在{@link AlertDialog.Builder}对话框中使用
 *
 */
final class AppLongClickListener implements AdapterView.OnItemLongClickListener {

	final TaskActivity activity;

	AppLongClickListener(TaskActivity activity) {
		this.activity = activity;
	}

	/**
	 * 实现长度点击后回调方法
	 */
	@Override
	public final boolean onItemLongClick(final AdapterView parent,
			final View view, final int position, final long id) {
		final TaskItem data = (TaskItem) parent.getItemAtPosition(position);
		Log.d("TAG", data.toString());

		String protect;
		// The first item's label depends on the current protection state, so the same slot reads
		// as either protect or unprotect.
		if (data.isProtected()) {
			protect = "取消保护进程";
		} else {
			protect = "设置为保护进程";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		/*对于图标的显示按照统一规格显示*/
		builder.setIcon(IconResizer.fitToIconSize(data.getIcon(), activity));
		builder.setTitle(data.getAppName());
		builder.setItems(new String[] { protect, "结束该进程", "详细信息(强行停止)", "打开该程序" },
				new ProcessActionListener(this, data));
		builder.show();
		// Returning true consumes the long press.
		return true;
	}

}
