package unnamed;

/**
 * Keys of the services the start puts in the analytics core.
 */
public class ServiceKeys {
    public enum Key {
        PRIMARY, SECONDARY, TERTIARY, QUATERNARY
    }
}
