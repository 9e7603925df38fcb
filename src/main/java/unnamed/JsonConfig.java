/*
 * Parses a slot config by keeping the JSON object and rebuilding the items list from its "items"
 * array.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A slot's config as the server gives it: its raw JSON and its ads ("items").
 */
public class JsonConfig implements JsonParsable {
    private JSONObject rawJson = new JSONObject();
    private final ArrayList<AdItem> items = new ArrayList<>();

    @Override
    public void parseJSON(JSONObject json) {
        rawJson = json;
        // Cleared first so a second parse replaces the list rather than appending to it; a missing
        // array leaves the list empty, and entries that are not objects are skipped.
        items.clear();
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new AdItem(item));
            }
        }
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public ArrayList<AdItem> getItems() {
        return items;
    }
}
