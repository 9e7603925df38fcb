package unnamed;

/**
 * Keys of the plugins registered with the PluginHost.
 */
public enum ServiceKey {
    DISPATCHER, CACHE
}
