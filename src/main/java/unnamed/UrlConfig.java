/*
 * Resolves collection settings from two stores built lazily from an AppEnvironment. An
 * AnalyticsConfig is consulted first, with a PrimaryStore as the fallback.
 */
package unnamed;

import android.text.TextUtils;

public class UrlConfig implements UrlSource {

    String url;
    AppEnvironment source;

    PrimaryStore primary;
    AnalyticsConfig secondary;

    public UrlConfig(AppEnvironment source) {
        this.source = source;
    }

    @Override
    public boolean isValid() {
        if (!getPrimary().isValid()) return false;
        return getSecondary().isAppTimerOpen();
    }

    public PrimaryStore getPrimary() {
        if (primary == null) primary = new PrimaryStore(source.getPrimaryConfig());
        return primary;
    }

    public AnalyticsConfig getSecondary() {
        if (secondary == null) secondary = new AnalyticsConfig(source);
        return secondary;
    }

    @Override
    public String getKey() {
        String f = getSecondary().getUpDbDataProcess();
        if (!TextUtils.isEmpty(f)) return f;
        return getPrimary().getKey();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // A secondary value equal to defaultValue counts as unset, so the primary is asked. A
        // stored value that happens to equal the default also falls through.
        int i = getSecondary().getInt(key, defaultValue);
        if (i != defaultValue) return i;
        return getPrimary().getInt(key, defaultValue);
    }

    @Override
    public String getUrl() {
        if (!TextUtils.isEmpty(url)) return url;
        url = getSecondary().getUrl();
        if (!TextUtils.isEmpty(url)) return url;
        url = getPrimary().getUrl();
        url = TextUtils.isEmpty(url) ? "http://collector.example/stats/collect" : url;
        return url;
    }
}
