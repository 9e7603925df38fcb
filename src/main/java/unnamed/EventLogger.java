package unnamed;

/**
 * Logs lines and events into analytics; logEvent(name, value) is the game's own event.
 */
public interface EventLogger {
    void logEvent(String message);

    void logBoolean(boolean value);

    void logLine(String line);

    /** One game event named name, carrying value. */
    static void logEvent(String name, String value) {
        AppContext.getInstance().createCustomEvent(name).put("value", value).send();
    }
}
