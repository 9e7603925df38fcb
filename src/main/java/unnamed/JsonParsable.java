/*
 * A type that fills its own fields from a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonParsable {
    void parseJSON(JSONObject json);
}
