package unnamed;

/**
 * Batching settings, from the upload config or their defaults: batch size 50, at least 10 common
 * events before they go at once, at most 100 lazy ones kept, lazy ones sent after an hour, common
 * ones after 30 s online or 60 s otherwise.
 */
public class StoreConfig {
    private final UrlSource source;

    public StoreConfig(UrlSource source) {
        this.source = source;
    }

    public int getBatchSize() {
        return source.getInt("batch_size", 50);
    }

    public int getMinSendCount() {
        return source.getInt("min_send_count", 10);
    }

    public int getMaxCacheCount() {
        return source.getInt("max_cache_count", 100);
    }

    public long getActiveTimeout() {
        return source.getInt("active_timeout", 3600000);
    }

    public long getWifiDelay() {
        return source.getInt("wifi_delay", 30000);
    }

    public long getNormalDelay() {
        return source.getInt("normal_delay", 60000);
    }
}
