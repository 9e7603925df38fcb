/*
 * Answers UrlSource queries from the "config" object of the "analysdk" JSON config, which is read
 * through ConfigUtils once in the constructor. When that object is absent, every getter falls back
 * to its default: timer open, a null process value, the caller's default int, and an empty URL.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calleto.android.ConfigUtils;

import org.json.JSONObject;

public class AnalyticsConfig implements UrlSource {
    JSONObject config;
    int sdkVersion;
    /**
     * Holds the URL once a non-empty one has been read. An empty result is never served from here,
     * so it is looked up again on the next call.
     */
    String cachedUrl;

    AnalyticsConfig(AppEnvironment provider) {
        Context context = provider.getContext();
        JSONObject json = ConfigUtils.readJsonConfig(context, "analysdk");
        if (json != null && json.has("config")) {
            config = json.optJSONObject("config");
        }
        sdkVersion = ConfigUtils.getSdkVersion(context);
    }

    @Override
    public boolean isAppTimerOpen() {
        return config != null ? config.optBoolean("app_timer_open", true) : true;
    }

    @Override
    public String getUpDbDataProcess() {
        if (config != null) {
            // With a null fallback, optString returns null when the key is missing.
            return config.optString("up_db_data_process", null);
        }
        return null;
    }

    @Override
    public int getInt(String key, int def) {
        if (config == null) {
            return def;
        }
        return config.optInt(key, def);
    }

    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(cachedUrl)) {
            return cachedUrl;
        }
        if (config == null) {
            return "";
        }
        return cachedUrl = config.optString("url", "");
    }
}
