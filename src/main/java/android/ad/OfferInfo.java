package android.ad;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push ad of push.json; openType says how its notification opens (0 download on the offer
 * wall, 1 detail page, else the browser).
 */
public class OfferInfo implements Serializable {
	public String imageUrl;
	public String title;
	public String text;
	public String linkUrl;
	public String packageName;
	public String bannerUrl;
	public String iconUrl;
	public boolean sound;
	public int openType;

	/** Null when the entry lacks its title, package or link. */
	public static OfferInfo parse(JSONObject json) throws JSONException {
		OfferInfo info = new OfferInfo();
		info.title = json.getString("title");
		info.packageName = json.getString("packageName");
		info.linkUrl = json.getString("linkUrl");
		info.text = json.optString("text");
		info.imageUrl = json.optString("imageUrl");
		info.bannerUrl = json.optString("bannerUrl");
		info.iconUrl = json.optString("iconUrl");
		info.sound = json.optBoolean("sound");
		info.openType = json.optInt("openType");
		if (info.title.length() == 0 || info.packageName.length() == 0 || info.linkUrl.length() == 0)
			return null;
		return info;
	}
}
