package dalvevo.optimize.clear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalvevo.optimize.R;

final class MarkAdapter extends ArrayAdapter
{
	private ClearMark mark;
	private Context context;
	private LayoutInflater inflater;

	public MarkAdapter(ClearMark mark, Context context, List objects)
	{
		super(context, 0, objects);
		this.mark = mark;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The listener is bound to the item itself rather than to a position, so no tag is needed.
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{		
		if (convertView == null)
			convertView = inflater.inflate(R.layout.clear_item, null);
		
		ClearItem item = (ClearItem)getItem(position);
		
		ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
		TextView text = (TextView)convertView.findViewById(R.id.title);
		CheckBox cbox = (CheckBox)convertView.findViewById(R.id.checkbox);
		
		icon.setImageBitmap(item.icon);
		text.setText(item.text);
		// Each bind attaches a new listener before the state is set, so a recycled row's old
		// listener never writes to its previous item. The item's checked flag is what
		// ClearMarkClickListener reads.
		cbox.setOnCheckedChangeListener(new CheckedChangeListener(this, item));
		cbox.setChecked(item.checked);
		
		return convertView;
	}
}
