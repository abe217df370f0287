/*
 * Copies a checkbox toggle into the service entry at the position that ServiceAdapter stored in
 * the checkbox tag.
 */
package dalvevo.optimize.task;

import android.widget.CompoundButton;

/**
 * 作用:监听ServiceAdapter的中chekbox的状态
 */

final class ServiceCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ServiceAdapter adapter;
	ServiceCheckListener(ServiceAdapter adapter){
		this.adapter = adapter;
	}

	/**
	 * 监听checkbox的状态改变,且设置进程内容的状态
	 */
	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// The tag is always an Integer position set during binding.
		int index = (Integer) buttonView.getTag();
		ServiceItem data = (ServiceItem) adapter.getItem(index);
		data.setChecked(isChecked);

	}
}
