package unnamed;

import org.json.JSONObject;

/**
 * The analytics section of the settings file; not valid when there is none.
 */
public class PrimaryStore implements UrlSource {
    private final JSONObject config;

    public PrimaryStore(Object config) {
        this.config = config instanceof JSONObject ? (JSONObject) config : null;
    }

    @Override
    public boolean isValid() {
        return config != null;
    }

    @Override
    public String getKey() {
        return config == null ? null : config.optString("up_db_data_process", null);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return config == null ? defaultValue : config.optInt(key, defaultValue);
    }

    @Override
    public String getUrl() {
        return config == null ? "" : config.optString("url", "");
    }
}
