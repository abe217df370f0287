/*
 * Adapter that renders each ToolItem as a list row with its icon, title and joined detail text,
 * reusing recycled rows when the list offers them.
 */
package dalvevo.optimize.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import dalvevo.optimize.R;

public final class ToolListAdapter extends ArrayAdapter {

	private Context context;
	private LayoutInflater inflater;

	public ToolListAdapter(Context context, List list) {
		// Passes resource id 0 because getView inflates its own layout and never uses the
		// adapter's default one.
		super(context, 0, list);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        
        // Inflates listitem_main only when no recycled view is offered. A reused row has its icon,
        // title and details overwritten below, so no stale content remains.
        if (convertView == null) {
        	view = inflater.inflate(R.layout.listitem_main, null);
        } else {
            view = convertView;
        }
        
		ToolItem item = (ToolItem) getItem(position);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView txtDetails = (TextView) view.findViewById(R.id.txt_details);
        ImageView img = (ImageView) view.findViewById(R.id.img_icon);
        
        img.setImageDrawable(item.getIcon());
        txtTitle.setText(item.getTitle());
		txtDetails.setText(item.getDetailText());
        
        return view;
    }
}
