/*
 * Builds a list of ConfigItem values from JSON in three ways. parseJSON lets each object in an
 * array fill its own item, parseEntries keeps one positive count per array object, and parseFields
 * reads a fixed series of positive integer fields from one nested object. Every method appends to
 * items and nothing clears it, so parsing twice into one instance keeps both results. toString
 * joins the items' own strings.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.evronia.tikit.StringDecoder;

public class ConfigParser implements JsonParsable {
    /**
     * Public and mutable; callers read the collected items straight from this field after parsing.
     */
    public ArrayList<ConfigItem> items = new ArrayList<ConfigItem>();

    /**
     * Behaves the same as addCountEntry and addOptionalEntry. A missing, non-numeric or
     * non-positive value adds nothing, so 0 or -2 is skipped while 4 adds one item with count 4.
     */
    private void addIntegerEntry(JSONObject parentObj, String key) {
        if (null != parentObj) {
            int count = parentObj.optInt(key, 0);
            if (count > 0) {
                ConfigItem item = ConfigItem.create();
                item.count = count;
                items.add(item);
            }
        }
    }

    private void addCountEntry(JSONObject parentObj, String key) {
        if (null != parentObj) {
            int count = parentObj.optInt(key, 0);
            if (count > 0) {
                ConfigItem item = ConfigItem.create();
                item.count = count;
                items.add(item);
            }
        }
    }

    public static ConfigParser create() {
        return new ConfigParser();
    }

    private void addOptionalEntry(JSONObject parentObj, String key) {
        if (null != parentObj) {
            int count = parentObj.optInt(key, 0);
            if (count > 0) {
                ConfigItem item = ConfigItem.create();
                item.count = count;
                items.add(item);
            }
        }
    }

    public void parseFields(JSONObject json) {
        if (null != json) {
            // If the nested object is absent, parentObj is null and each of the twelve calls below
            // returns without adding anything.
            JSONObject parentObj = json.optJSONObject(StringDecoder.decode(""));


            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addOptionalEntry(parentObj, StringDecoder.decode(""));

            addCountEntry(parentObj, StringDecoder.decode(""));

            addIntegerEntry(parentObj, StringDecoder.decode(""));
        }
    }

    @Override
    public void parseJSON(JSONObject json) {
        if (null != json) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (null != array) {
                int len = array.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        // Array elements that are not objects are skipped instead of throwing.
                        JSONObject obj = array.optJSONObject(i);
                        if (null != obj) {
                            ConfigItem item = ConfigItem.create();
                            item.parseJSON(obj);
                            items.add(item);
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // items is set at construction, so the null check only matters if a caller assigns null to
        // the public field.
        if (null == items || items.isEmpty()) {
            return StringDecoder.decode("");
        }

        // No separator is placed between entries.
        StringBuffer sb = new StringBuffer();
        for (ConfigItem entry : items) {
            sb.append(entry.toString());
        }
        return sb.toString();
    }


    public void parseEntries(JSONObject json) {
        if (null != json) {
            JSONArray array = json.optJSONArray(StringDecoder.decode(""));
            if (null != array) {
                int len = array.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (null != obj) {
                            ConfigItem item = ConfigItem.create();
                            // Unlike parseJSON, an object yields an item only when this field
                            // holds a positive integer. The item's other fields stay as
                            // ConfigItem.create left them.
                            int count = obj.optInt(StringDecoder.decode("").trim(), 0);
                            if (count > 0) {
                                item.count = count;
                                items.add(item);
                            }
                        }
                    }
                }
            }
        }
    }
}
