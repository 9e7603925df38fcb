/*
 * The settings a source must provide are an int lookup and a URL. The other settings have
 * defaults: valid, no key, app timer open, no getUpDbDataProcess value.
 */
package unnamed;

/**
 * Where the analytics settings come from.
 */
public interface UrlSource {
    int getInt(String key, int defaultValue);

    String getUrl();

    default boolean isValid() {
        return true;
    }

    default String getKey() {
        return null;
    }

    default boolean isAppTimerOpen() {
        return true;
    }

    default String getUpDbDataProcess() {
        return null;
    }
}
