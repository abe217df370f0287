/*
 * Passes the service entry at the clicked position to the activity's onServiceItemClick.
 */
package dalvevo.optimize.task;

import android.view.View;
import android.widget.AdapterView;

/**
 * 进程后台服务的点击事件
 */

final class ServiceClickListener implements AdapterView.OnItemClickListener {

	private TaskActivity activity;

	ServiceClickListener(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {

		final ServiceItem data = (ServiceItem) parent
				.getItemAtPosition(position);
		// The activity decides what a click does.
		activity.onServiceItemClick(data);

	}
}
