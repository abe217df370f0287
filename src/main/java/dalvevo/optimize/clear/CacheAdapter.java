package dalvevo.optimize.clear;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalvevo.optimize.R;
import dalvevo.optimize.apkmgr.InstalledAppItem;

final class CacheAdapter extends ArrayAdapter {

	/**
	 * 列表所在的运行环境
	 */
	private Context context;
	
	/**
	 * 创建列表项的默认布局管理器
	 */
	private LayoutInflater inflater;
	
	/**
	 * 对应的活动对象
	 */
	private ClearCache cache;
	
	/**
	 * 构造一个列表适配器的实例。
	 * @param context 列表所在的运行环境
	 */
	public CacheAdapter(final ClearCache cache, final Context context, final List objects) {
		super(context, 0, objects);
		this.cache = cache;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	// 根据当前对象绘制列表项
	@Override
	public final View getView(final int position, View convertView,	final ViewGroup parent){
		// 绘制各个对象项中的控件
		if (convertView == null) {
			// Rows are recycled, so every view below is rebound for the current item.
			convertView = inflater.inflate(R.layout.cache_item, null);
		}
		final InstalledAppItem app = (InstalledAppItem) getItem(position);
		final ImageView icon = (ImageView) convertView.findViewById(R.id.ivIcon);
		final TextView name = (TextView) convertView.findViewById(R.id.tvName);
		final TextView size = (TextView) convertView.findViewById(R.id.tvSize);
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.cbCheck);
		
		// 向各个控件填入数据
		icon.setImageDrawable(app.getIcon());
		name.setText(app.getLabel());
		// Turns a byte count into a short string with units, for example 1536 bytes as about 1.5
		// KB.
		size.setText(Formatter.formatFileSize(context, app.getTotalSize()));
		// A new listener bound to this item replaces the one on the recycled row before the check
		// state comes from the item, so the row's previous item is left as it was.
		check.setOnCheckedChangeListener(new CacheItemCheckListener(this, app));
		check.setChecked(app.isChecked());

		return convertView;
	}
}
