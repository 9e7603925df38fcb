package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's plugins by key.
 */
public class PluginHost {
    private static final PluginHost instance = new PluginHost();

    private final Map<ServiceKey, Object> plugins = new HashMap<>();

    public static PluginHost getInstance() {
        return instance;
    }

    public synchronized void register(ServiceKey key, Object plugin) {
        plugins.put(key, plugin);
    }
}
