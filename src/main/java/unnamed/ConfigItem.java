/*
 * Reads one settings entry from JSON, keeping its id in count and printing it in brackets, such as
 * "[7]".
 */
package unnamed;

import org.json.JSONObject;

/**
 * One slot id of the SDK settings.
 */
public class ConfigItem implements JsonParsable {
    public int count;

    public static ConfigItem create() {
        return new ConfigItem();
    }

    @Override
    public void parseJSON(JSONObject json) {
        // optInt gives 0 when id is missing or not a number.
        count = json.optInt("id");
    }

    @Override
    public String toString() {
        return "[" + count + "]";
    }
}
