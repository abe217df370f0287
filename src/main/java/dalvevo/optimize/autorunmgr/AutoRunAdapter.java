/*
 * Binds each AutoRunItem to a row. The row shows the icon and label of the installed app with the
 * item's package, looked up in the application's loader map, and the item's own label as a second
 * line. Enabled rows show a checkbox tied to the item's checked flag through ItemCheckListener.
 * Disabled rows hide the checkbox and strike the label through in red.
 */
package dalvevo.optimize.autorunmgr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalvevo.optimize.ETOptimizeApplication;
import dalvevo.optimize.R;
import dalvevo.optimize.apkmgr.InstalledAppItem;
import dalvevo.optimize.device.IconResizer;

public final class AutoRunAdapter extends ArrayAdapter<AutoRunItem>
{
    private Context context;
    private LayoutInflater inflater;

    /**
     * Resource id 0 is passed because getView inflates its own layout and does not use
     * ArrayAdapter's default row view.
     */
    public AutoRunAdapter(Context context, List<AutoRunItem> list)
    {
        super(context, 0, list);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled rows are reused; only a missing row is inflated.
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.autorun_item, null, false);
        AutoRunItem item = getItem(position);
        InstalledAppItem appItem = ETOptimizeApplication.getInstance().loader.appMap.get(item.packageName);
        ImageView iconView = (ImageView)convertView.findViewById(R.id.icon);
        TextView labelView = (TextView)convertView.findViewById(R.id.label);
        TextView packageView = (TextView)convertView.findViewById(R.id.packageview);
        CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.checked);
        // Each app's icon is resized once and the app item is marked, so later rows reuse the
        // resized drawable.
        if (!appItem.isResolved())
        {
            appItem.setIcon(IconResizer.fitToIconSize(appItem.getIcon(), this.context));
            appItem.markResolved();
        }
        iconView.setImageDrawable(appItem.getIcon());
        labelView.setText(appItem.getLabel());
        packageView.setText(item.label);
        if (!item.enabled)
        {
            // Disabled entries are shown struck through
            packageView.setTextColor(Color.RED);
            // The else branch clears only the strike-through bit, because a recycled row may still
            // be struck through.
            packageView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | packageView.getPaintFlags());
            checkBox.setVisibility(View.INVISIBLE);
        }
        else
        {
            packageView.setTextColor(Color.GRAY);
            packageView.getPaint().setFlags(~Paint.STRIKE_THRU_TEXT_FLAG & packageView.getPaintFlags());
            checkBox.setVisibility(View.VISIBLE);
            // The tag is updated before setChecked, so the callback fired by setChecked finds this
            // row's item and not the item the recycled view showed before.
            checkBox.setTag(Integer.valueOf(position));
            checkBox.setOnCheckedChangeListener(new ItemCheckListener(this));
            checkBox.setChecked(item.checked);
        }
        return convertView;
    }
}
