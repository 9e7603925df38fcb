package unnamed;

import org.json.JSONObject;

/**
 * One ad of a slot's config, read as whatever type asks for it.
 */
public class AdItem {
    private final JSONObject json;

    public AdItem(JSONObject json) {
        this.json = json;
    }

    /** A new T filled from the ad's JSON, or null if T can't be made. */
    public <T extends JsonParsable> T asType(Class<T> type) {
        try {
            T value = type.newInstance();
            value.parseJSON(json);
            return value;
        } catch (Exception e) {
            return null;
        }
    }
}
