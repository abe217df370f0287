/*
 * Binds a list of ApkItem objects to rows inflated from the apk_item layout, showing each APK's
 * icon, its label with version name, its formatted file size and its detail text. Each row's check
 * box is tagged with the row position and wired to an ItemCheckListener that writes toggles back
 * into the item's checked field, which the select-all and delete listeners later read.
 */
package dalvevo.optimize.apkmgr;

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

public final class ApkFileAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
	/**
	 * @param context The current context.
	 * @param objects The objects to represent in the ListView.
	 */
	public ApkFileAdapter(final Context context, final List objects) {
		// Resource id 0 is passed because getView inflates its own layout rather than using the
		// base adapter's.
		super(context, 0, objects);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
        ApkItem apk = (ApkItem) getItem(position);
        // Reuses a recycled row when the list offers one; every row has the same layout, so only
        // the contents need rebinding.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.apk_item, null, false);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvSize = (TextView) view.findViewById(R.id.tv_size);
        TextView tvDetail = (TextView) view.findViewById(R.id.tv_detail);
        CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cb_check);
        ivIcon.setImageDrawable(apk.info.icon);
        tvTitle.setText(apk.info.label + " " + apk.info.versionName);
        tvSize.setText("大小:" + Formatter.formatFileSize(context, apk.info.fileSize));
        tvDetail.setText(apk.detail);
        // The tag is set before the listener and state so the callback looks up the item at this
        // row's current position, not the one a recycled view last showed.
        cbCheck.setTag(position);
        cbCheck.setOnCheckedChangeListener(new ItemCheckListener(this));
        // This runs after the listener is attached, so if a recycled box was in another state the
        // callback fires and writes the item's own value back.
        cbCheck.setChecked(apk.checked);
        return view;
	}
}
