/*
 * Renders InstalledAppItem rows with the trash item layout, showing the icon, label, storage
 * location, file size, total size and a check box tied to the item's checked state. checkMode 0
 * shows the boxes; hideCheckBoxes switches to 1, which makes them invisible but keeps their space.
 */
package dalvevo.optimize.apkmgr;

import android.content.Context;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalvevo.optimize.R;
import dalvevo.optimize.device.IconResizer;

public final class ApkListAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private Context context;
	private int checkMode;

	public ApkListAdapter(Context context, List list) {
		super(context, 0, list);
		inflater = LayoutInflater.from(context);
		this.context = context;
		checkMode = 0;
	}

	public final void hideCheckBoxes() {
		checkMode = 1;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		Log.d("list", "position:" + position + " convertView:" + convertView);
		InstalledAppItem item = (InstalledAppItem) getItem(position);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.apkmgr_trash_item,
					null, false);

		ImageView icon=(ImageView) convertView.findViewById(R.id.apkmgr_trash_item_icon);
		TextView label=(TextView) convertView.findViewById(R.id.apkmgr_trash_item_label);
		ImageView imgloc=(ImageView) convertView.findViewById(R.id.apkmgr_trash_item_imgloc);
		TextView filesize=(TextView) convertView.findViewById(R.id.apkmgr_trash_item_detail);
		TextView size=(TextView) convertView.findViewById(R.id.apkmgr_trash_item_size);
		CheckBox selectFlag=(CheckBox) convertView.findViewById(R.id.apkmgr_trash_item_select_flag);
		if (checkMode == 0)
			selectFlag.setVisibility(View.VISIBLE);
		else if (checkMode == 1)
			selectFlag.setVisibility(View.INVISIBLE);

		// Each item's icon is resized once; markResolved keeps later redraws from resizing it
		// again.
		if (!item.isResolved()) {
			item.setIcon(IconResizer.fitToIconSize(item.getIcon(), context));
			item.markResolved();
		}

		icon.setImageDrawable(item.getIcon());
		label.setText(item.getLabel());

		// Items on external storage get the SD card mark, others the phone mark.
		if (item.isOnExternalStorage())
			imgloc.setImageResource(R.drawable.sdcard);
		else
			imgloc.setImageResource(R.drawable.phone);
		filesize.setText(Formatter.formatFileSize(context, item.getFileSize()));
		size.setText("缓存:" + Formatter.formatFileSize(context, item.getTotalSize()));
		// The tag and listener are set before setChecked, so a recycled row's callback writes to
		// this position's item, not to the item the row showed before.
		selectFlag.setTag(Integer.valueOf(position));
		selectFlag.setOnCheckedChangeListener(new CheckChangeListener(this));
		selectFlag.setChecked(item.isChecked());
		return convertView;
	}
}
