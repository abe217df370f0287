/*
 * Binds SmsThread entries to sms_item rows: a photo by address, the name plus message count, the
 * snippet, a formatted date, and a checkbox tied to the row position. A missing name is looked up
 * once through the contacts phone lookup and stored on the thread.
 */
package dalvevo.optimize.clear;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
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

final class SmsAdapter extends ArrayAdapter
{
	private ClearSMS sms;
	private LayoutInflater inflater;
	
	public SmsAdapter(ClearSMS activity, Context context, List resources)
	{
		super(context, 0, resources);

		sms = activity;
		inflater = LayoutInflater.from(context);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{		
		if (convertView == null)
			convertView = inflater.inflate(R.layout.sms_item, null);

		SmsThread threadItem = (SmsThread)getItem(position);
		ImageView icon = (ImageView)convertView.findViewById(R.id.icon);
		TextView title = (TextView)convertView.findViewById(R.id.title);
		TextView text = (TextView)convertView.findViewById(R.id.text);
		CheckBox cbox = (CheckBox)convertView.findViewById(R.id.checkbox);
		TextView time = (TextView)convertView.findViewById(R.id.time);
		
		// The photo is looked up by the thread's address, with R.drawable.fun as the fallback.
		Bitmap bmp = CallLogHelper.getInstance().getContactPhoto(sms.getContentResolver(), threadItem.address);
		if (bmp != null)
			icon.setImageBitmap(bmp);
		else
			icon.setImageResource(R.drawable.fun);

		String countStr = "";
		// The count suffix appears only above 1, so a count of 4 adds "(4)".
		if (threadItem.count > 1)
		{
			countStr = "(" + threadItem.count + ")";
		}
		
		if (TextUtils.isEmpty(threadItem.name))
		{
			CallLogHelper.getInstance();
			// 按号码查询联系人姓名，查不到时使用号码
			ContentResolver cr = sms.getContentResolver();
			String name = threadItem.address;
			// The phone-lookup query uses the URI-encoded address and asks only for display_name.
			// The first match is used; no match or a null cursor leaves the address as the name.
			Cursor c = cr.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(name)), new String[] { "display_name" }, null, null, null);
			if (c != null)
			{
				if (c.moveToFirst())
					name = c.getString(c.getColumnIndex("display_name"));
				c.close();
			}
			// The stored value makes TextUtils.isEmpty false on later binds, so the contact query
			// runs again only if this value was empty.
			threadItem.name = name;
		}			
			
		title.setText(threadItem.name + countStr);
		text.setText(threadItem.snippet);		

		Date date = new Date(threadItem.date);
		time.setText(new SimpleDateFormat("MM/dd HH:mm:ss").format(date));

		// SmsCheckListener reads this Integer tag to find which thread to update.
		cbox.setTag(position);
		// setChecked runs while the previous bind's listener is still attached. That listener
		// reads the tag just set, so it writes this thread's own selected value back to it and
		// changes nothing.
		cbox.setChecked(threadItem.selected);
		cbox.setOnCheckedChangeListener(new SmsCheckListener(this));
		
		return convertView;
	}
}
