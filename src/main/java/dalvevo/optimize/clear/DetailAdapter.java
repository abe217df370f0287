/*
 * Draws CallRecord rows, each with a colored direction prefix and a delete checkbox, and reuses
 * recycled row views.
 */
package dalvevo.optimize.clear;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import dalvevo.optimize.R;

final class DetailAdapter extends ArrayAdapter{

	private LayoutInflater inflater;
	private Context context;
	private DetailActivity activity;
	
	public DetailAdapter(final DetailActivity activity, final Context context, final List objects) {
		super(context, 0, objects);
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent){
		// 绘制各个对象项中的控件
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.calllog_item, null);
		}
		final CallRecord callRecord = (CallRecord) getItem(position);
				
		final TextView number = (TextView) convertView.findViewById(R.id.tvNumber);
		final CheckBox deleteFlag = (CheckBox) convertView.findViewById(R.id.cbDeleteFlag);
		
		// Type 1 shows in gray with 收; any other type, including 2, shows in magenta with 发.
		if(callRecord.type==1){
			number.setTextColor(Color.GRAY);
			number.setText("收:"+callRecord.number);
		}
		else{
			number.setTextColor(Color.MAGENTA);
			number.setText("发:"+callRecord.number);
		}
		
		// The tag is set before setChecked because setChecked may fire whatever listener the
		// recycled row still holds. A listener that looks up the record through the tag then sees
		// this row's position. A fresh ItemCheckListener is attached only afterwards.
		deleteFlag.setTag(Integer.valueOf(position));
		deleteFlag.setChecked(callRecord.selected);
		deleteFlag.setOnCheckedChangeListener(new ItemCheckListener(this));

		return convertView;
	}
}
