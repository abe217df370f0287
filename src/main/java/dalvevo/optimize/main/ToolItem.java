/*
 * Base class for main-list entries. It holds a title, an icon and ordered key/value details that
 * ToolListAdapter renders as text. Subclasses define open() for taps and showInfo() for long
 * presses.
 */
package dalvevo.optimize.main;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ToolItem {
	private Drawable icon;
	private List details = new ArrayList();
	private String title;
	
	public ToolItem(String title) {
		this.title = title;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	/**
	 * Updates the first entry whose key ends with the given key; for example, "量" would match
	 * "剩余电量". If none matches, it appends a new entry, so entries keep the order of their first
	 * insertion.
	 */
	public final void setDetail(String key, String value) {
		final Iterator it = details.iterator();
		while (it.hasNext()) {
			final DetailEntry entry = (DetailEntry) it
					.next();
			if (entry.key.endsWith(key)) {
				entry.value = value;
				return;
			}
		}
		
		final DetailEntry entry = new DetailEntry(this);
		entry.key = key;
		entry.value = value;
		details.add(entry);
	}

	public abstract void showInfo();

	public final Drawable getIcon() {
		return icon;
	}

	public abstract void open();

	public final String getDetailText() {
		String text = "";
		
		final Iterator it = details.iterator();
		while (it.hasNext()) {
			final DetailEntry entry = (DetailEntry) it.next();
			// Joins the entries as "key:value" lines separated by newlines. An item with no
			// details gives "".
			if (text.length() == 0) {
				text += entry.key + ":" + entry.value;
			} else {
				text += "\n" + entry.key + ":" + entry.value;
			}
		}
		
		return text;
	}

	public final String getTitle() {
		return title;
	}

}
