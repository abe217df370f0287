package android.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The offer list as the ad server sends it: {"adVer":n, "adVer2":n, "items":[AdItem...]}.
 * An entry without package or download link is left out; a body that is no list leaves items empty.
 */
public class OfferList {
	public List items = new ArrayList();
	public int adVer;
	public int adVer2;

	public void parse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			adVer = obj.optInt("adVer");
			adVer2 = obj.optInt("adVer2");
			JSONArray array = obj.getJSONArray("items");
			for (int i = 0; i < array.length(); ++i) {
				AdItem item = AdItem.parse(array.getJSONObject(i));
				if (item.packageName.length() > 0 && item.url.length() > 0)
					items.add(item);
			}
		} catch (JSONException ex) {
			AdLog.error("offer list: " + ex.getMessage());
		}
	}
}
