/*
 * Reads where an ad came from out of a response object: a nested source with id and name, plus
 * format, app id and fetch timestamp. Every field has a fallback, so a sparse object still builds.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Where an ad response's ad comes from: its source, format, app id and when it was fetched.
 */
public class TemplateConfig {
    private final Source source;
    private final String format;
    private final int appId;
    private final long timestamp;

    public TemplateConfig(JSONObject json) {
        JSONObject src = json.optJSONObject("source");
        // With no "source" object, the source is id 0 with an empty name rather than null, so
        // getSource never returns null.
        source = new Source(src == null ? 0 : src.optInt("id"), src == null ? "" : src.optString("name"));
        format = json.optString("format", "");
        // optInt and optLong give 0 when the key is absent or not numeric.
        appId = json.optInt("app_id");
        timestamp = json.optLong("timestamp");
    }

    public Source getSource() {
        return source;
    }

    public String getFormat() {
        return format;
    }

    public int getAppId() {
        return appId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static class Source {
        private final int sourceId;
        private final String name;

        Source(int sourceId, String name) {
            this.sourceId = sourceId;
            this.name = name;
        }

        public int getSourceId() {
            return sourceId;
        }

        public String getName() {
            return name;
        }
    }
}
