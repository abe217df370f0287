package dalvevo.optimize.task;

import android.widget.CompoundButton;

/**
 * 作用:监听AppAdapter的中chekbox的状态
 * @method 	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
 * 			复写监听器方法
 * @其他:1.同时还将选中的生成对象的状态设置为isCheck，便于双方同步
 */

final class AppCheckListener implements CompoundButton.OnCheckedChangeListener {
	private AppAdapter adapter;
	/**
	 * 构造方法：
	 * @param adapter 同{@link AppAdapter}
	 */
	AppCheckListener(AppAdapter adapter){
		this.adapter = adapter;
	}
	
	/**
	 * 监听checkbox的状态改变,且设置进程内容的状态
	 */
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		//由于每个复选框的状态是绑定在各自的获取对象中的，在{@link AppAdapter#getView(int, View, ViewGroup)}
		//为此在对每个checkbox状态进行修改前需要得到自己的绑定的模型.
		int index = (Integer) buttonView.getTag();
		// The Integer tag from AppAdapter.getView indexes the adapter. The item, not the box,
		// keeps the state, so recycled rows can restore it.
		TaskItem data = (TaskItem) adapter.getItem(index);
		data.setChecked(isChecked);

	}
}
