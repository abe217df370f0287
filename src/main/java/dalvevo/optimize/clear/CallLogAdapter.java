/*
 * Binds each CallLogItem to a call_log_item row: a contact photo looked up by number with a
 * fallback drawable, the name or number with a repeat count, the number, and a month/day time. The
 * checkbox's tag holds the row position, and a new CallLogCheckedListener is attached on each
 * bind.
 */
package dalvevo.optimize.clear;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import dalvevo.optimize.R;

final class CallLogAdapter extends ArrayAdapter
{
	private ClearCallLog log;
	private LayoutInflater inflater;
	
	public CallLogAdapter(ClearCallLog activity, Context context, List resources)
	{
		super(context, 0, resources);

		log = activity;
		inflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{		
		// Rows are recycled; only a null convertView is inflated.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.call_log_item, null);

		CallLogItem item = (CallLogItem)getItem(position);
		ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
		TextView title = (TextView)convertView.findViewById(R.id.title);
		TextView text = (TextView)convertView.findViewById(R.id.text);
		CheckBox cbox = (CheckBox)convertView.findViewById(R.id.checkbox);
		TextView time = (TextView)convertView.findViewById(R.id.time);
		
		Bitmap bmp = CallLogHelper.getInstance().getContactPhoto(log.getContentResolver(), item.number);
		if (bmp != null)
			icon.setImageBitmap(bmp);
		else
			icon.setImageResource(R.drawable.fun);

		String countStr = "";
		// The count suffix appears only above 1, so a count of 3 adds "(3)" and a single call adds
		// nothing.
		if (item.count > 1)
		{
			countStr = "(" + item.count + ")";
		}

		if (TextUtils.isEmpty(item.name))
			title.setText(item.number + countStr);
		else
			title.setText(item.name + countStr);
		text.setText(item.number);

		Date date = new Date(item.date);
		// A new SimpleDateFormat is built per bind and uses the default locale and time zone.
		time.setText(new SimpleDateFormat("MM/dd HH:mm:ss").format(date));

		// The position is stored in the tag so the checkbox can be mapped back to its item.
		cbox.setTag(position);
		cbox.setChecked(item.selected);
		cbox.setOnCheckedChangeListener(new CallLogCheckedListener(this));
			
		return convertView;
	}
}
