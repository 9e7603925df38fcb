/*
 * Keeps an event's key-value pairs in two stores: the top-level params and a stats store, which is
 * made on the first startStats and kept after endStats. getJson builds the params JSON and, if
 * stats was ever started, adds the stats JSON under one key.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event's values; between startStats and endStats, put goes to the nested "stats" object.
 */
public class EventData {
    private final ValueStore params = new ValueStore();
    private ValueStore stats;
    private boolean inStats;

    public ValueStore getParams() {
        return params;
    }

    public boolean getBoolean(String key) {
        return params.getBoolean(key);
    }

    /**
     * Returns this so calls can be chained, as in put followed by send.
     */
    public EventData put(String key, Object value) {
        (inStats ? stats : params).put(key, value);
        return this;
    }

    public void startStats() {
        // A second startStats reuses the existing store, so stats values put earlier are kept.
        if (stats == null) {
            stats = new ValueStore();
        }
        inStats = true;
    }

    public void endStats() {
        inStats = false;
    }

    public JSONObject getJson() {
        JSONObject json = params.toJson();
        if (stats != null) {
            try {
                json.put("stats", stats.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
