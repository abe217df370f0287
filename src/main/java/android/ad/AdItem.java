package android.ad;

import org.json.JSONObject;

/**
 * One ad of the offer list: shown by the banner (image, title, text) and by the offer wall (icon,
 * name, description, points), downloaded from url as packageName.
 */
public class AdItem {
	public String imageUrl;
	public String title;
	public String text;
	public String packageName;
	public String url;
	public String name;
	public String message;
	public String iconUrl;
	public String description;
	public int points;

	static AdItem parse(JSONObject json) {
		AdItem item = new AdItem();
		item.imageUrl = json.optString("imageUrl");
		item.title = json.optString("title");
		item.text = json.optString("text");
		item.packageName = json.optString("packageName");
		item.url = json.optString("url");
		item.name = json.optString("name");
		item.message = json.optString("message");
		item.iconUrl = json.optString("iconUrl");
		item.description = json.optString("description");
		item.points = json.optInt("points");
		return item;
	}
}
