package unnamed;

/**
 * Told of each event the app sends.
 */
public interface EventListener {
    void trackScreen(AnalyticsEvent event);

    void trackEvent(AnalyticsEvent event);
}
