/*
 * Binds InstalledAppItem objects to app_item rows that show icon, label and package name. The
 * first time an item is displayed its icon is resized to the standard icon size and the item is
 * marked resolved, so later binds reuse the scaled drawable. The label colour marks packages by
 * their name.
 */
package dalvevo.optimize.apkmgr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalvevo.optimize.R;
import dalvevo.optimize.device.IconResizer;

public final class InstalledAppAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
	/**
	 * @param context The current context.
	 * @param objects The objects to represent in the ListView.
	 */
	public InstalledAppAdapter(final Context context, final List objects) {
		super(context, 0, objects);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
        InstalledAppItem app = (InstalledAppItem) getItem(position);
        // Reuses a recycled row when the list offers one; only the contents are rebound.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.app_item, null, false);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvPackage = (TextView) view.findViewById(R.id.tv_package);
        // Without the resolved flag, every rebind while scrolling would rescale the icon again.
        if (!app.isResolved()) {
        	Drawable icon = IconResizer.fitToIconSize(app.getIcon(), context);
        	app.setIcon(icon);
        	app.markResolved();
        }
        ivIcon.setImageDrawable(app.getIcon());
        // A package name containing neither android nor google (case-sensitive) gets a green
        // label, otherwise red; for example com.example.notes shows green and
        // com.google.android.gms red.
        if (app.applicationInfo.packageName.lastIndexOf("android") == -1 &&
        	app.applicationInfo.packageName.lastIndexOf("google") == -1) {
        	tvTitle.setTextColor(Color.rgb(0x22, 0xcc, 0x22));
        } else {
        	tvTitle.setTextColor(Color.rgb(0xcc, 0x22, 0x22));
        }
        tvTitle.setText(app.getLabel());
        tvPackage.setText(app.applicationInfo.packageName);
        return view;
	}
}
