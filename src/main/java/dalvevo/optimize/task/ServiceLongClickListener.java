/*
 * Shows a dialog on a long press of a service row, with the app name and scaled icon. It offers
 * four actions, and the first one toggles protection based on the fixed flag.
 * ServiceActionListener receives the chosen index and the entry.
 */
package dalvevo.optimize.task;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import dalvevo.optimize.device.IconResizer;

/**
 * 作用:弹出长按对话框提供用户选择 属性:@activity 上下文对象，在{@link AlertDialog.Builder}对话框中使用
 *
 */
final class ServiceLongClickListener implements AdapterView.OnItemLongClickListener {

	final TaskActivity activity;

	ServiceLongClickListener(TaskActivity activity) {
		this.activity = activity;
	}

	/**
	 * 实现长度点击后回调方法
	 */
	@Override
	public final boolean onItemLongClick(final AdapterView parent,
			final View view, final int position, final long id) {
		final ServiceItem data = (ServiceItem) parent
				.getItemAtPosition(position);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		/*对于图标的显示按照统一规格显示*/
		builder.setIcon(IconResizer.fitToIconSize(data.getIcon(), activity));
		builder.setTitle(data.getName());
		// The order of these items fixes the index each action arrives with.
		builder.setItems(
				new String[] {
						data.isFixed() ? "取消保护进程" : "设置为保护进程",
						"结束该进程", "详细信息(强行停止)", "打开该程序" },
				new ServiceActionListener(this, data));
		builder.show();
		// Returning true consumes the long press.
		return true;
	}

}
