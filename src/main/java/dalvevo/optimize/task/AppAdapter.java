/*
 * Binds each entry of the list to a recycled or newly inflated row, filling in icon, name, memory
 * label and app type. Unprotected entries get a checkbox that mirrors their checked flag;
 * protected entries hide it and show the fixed marker. Icons are scaled to a uniform size once per
 * installed app, which is then marked resolved so later bindings reuse the scaled icon. The row
 * position is stored in the checkbox tag so AppCheckListener can map a toggle back to its entry.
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
 * 继承{@link ArrayAdapter},因为使用定制化的listview item,必须要使用Adpater.
 * 作用:负责将数据源封装成view视图,给listview显示
 *
 */
public final class AppAdapter extends ArrayAdapter {
	private Context context;
	private LayoutInflater inflater;

	/**
	 * 构造函数:通过上下文获取父类的实现，用于显示
	 * @param context
	 * @param objects
	 */
	public AppAdapter(final Context context, final List objects) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// default one.
		super(context, 0, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * view数据的流程:
	 * 		1，填充一个view;
	 * 		2，取出dataset；
	 * 		3，设置view text resourc;
	 * 		4，设置checkbox的点击事件监听器;
	 * 		5，点击监听器
	 * {@inheritDoc}
	 */
	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {

		View view = convertView;
		// Inflate only when no row is recycled; a reused row keeps its old contents, so every
		// field below must be overwritten.
		if (view == null){
			view = inflater.inflate(R.layout.task_item, null, false);
		}

		final TaskItem data = (TaskItem) getItem(position);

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
		name.setText(data.getAppName());

		label.setText("内存:" + data.getLabel());
		// Both branches set text and colour, since a recycled row would otherwise keep the
		// previous entry's type and colour.
		if (data.getAppInfo().isSystemApp()) {
			type.setText("系统应用");
			type.setTextColor(Color.RED);
		} else {
			type.setText("用户应用");
			type.setTextColor(Color.GRAY);
		}
		//保护进程和普通进程的界面表示
		if (data.isProtected()) {
			cbx.setVisibility(View.INVISIBLE);
			fixedLayout.setVisibility(View.VISIBLE);
		} else {
			cbx.setVisibility(View.VISIBLE);
			fixedLayout.setVisibility(View.INVISIBLE);
			// The tag is set before the listener and setChecked, so a callback fired by setChecked
			// on a recycled row maps to this position's entry.
			cbx.setTag(position);
			cbx.setOnCheckedChangeListener(new AppCheckListener(this));
			cbx.setChecked(data.isChecked());
		}
		return view;
	}
}
