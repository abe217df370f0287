/*
 * Binds each service entry to a recycled or newly inflated row using the same layout as the
 * process list. The row shows the icon, the app name, how many services are running and a system
 * or user label. Entries that are not fixed get a checkbox whose tag holds the row position for
 * ServiceCheckListener. Fixed entries show the fixed marker instead. Icons are scaled once per
 * installed app and marked resolved, so later rows reuse the scaled icon.
 */
package dalvevo.optimize.task;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import dalvevo.optimize.R;
import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.IconResizer;

/**
 * 继承{@link ArrayAdapter},因为使用定制化的listview item,必须要使用Adpater. 作用:负责将数据源封装成view视图,给listview显示
 */
public final class ServiceAdapter extends ArrayAdapter {
	private Context context;
	private LayoutInflater inflater;

	/*构造函数：通过上下文获取相应对象*/
	public ServiceAdapter(final Context context, final List objects) {
		// Resource id 0 is passed because getView inflates its own layout.
		super(context, 0, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {

		/*
		 * 1,填充一个view;2,取出dataset；3,设置view text resourc;
		 * 4,设置checkbox的点击事件监听器; 5，点击监听器
		 */
		View view = convertView;
		// Inflate only when no row is recycled; a reused row must have every field overwritten
		// below.
		if (view == null) {
			view = inflater.inflate(R.layout.task_item, null, false);
		}

		final ServiceItem data = (ServiceItem) getItem(position);

		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView type = (TextView) view.findViewById(R.id.type);
		TextView label = (TextView) view.findViewById(R.id.label);
		CheckBox cbx = (CheckBox) view.findViewById(R.id.checkbox);
		RelativeLayout fixedLayout = (RelativeLayout) view
				.findViewById(R.id.fixed);

		final InstalledAppItem appInfo = data.getAppInfo();
		if (!appInfo.isResolved()) {
			appInfo.setIcon(IconResizer
					.fitToIconSize(appInfo.getIcon(), context));
			appInfo.markResolved();
		}

		icon.setImageDrawable(data.getIcon());
		name.setText(data.getName());

		// The count is the size of the entry's services list, so an entry with two services reads
		// as running two.
		label.setText("正在运行" + data.services.size() + "个服务");
		// Both branches set text and colour so a recycled row never keeps the previous entry's
		// type.
		if (data.getAppInfo().isSystemApp()) {
			type.setText("系统服务");
			type.setTextColor(Color.RED);
		} else {
			type.setText("用户服务");
			type.setTextColor(Color.GRAY);
		}
		//用户可选择对应的服务,或者是不能选择.
		if (data.isFixed()) {
			cbx.setVisibility(View.INVISIBLE);
			fixedLayout.setVisibility(View.VISIBLE);
		} else {
			cbx.setVisibility(View.VISIBLE);
			fixedLayout.setVisibility(View.INVISIBLE);
			// The tag is set before the listener and setChecked, so a toggle fired during binding
			// resolves to this row's entry.
			cbx.setTag(position);
			cbx.setOnCheckedChangeListener(new ServiceCheckListener(this));
			cbx.setChecked(data.isChecked());
		}

		return view;
	}
}
