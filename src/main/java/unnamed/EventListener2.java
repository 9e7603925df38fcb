package unnamed;

/**
 * Told of each event the app sends.
 */
public interface EventListener2 {
    void trackScreen(AnalyticsEvent event);

    void trackEvent(AnalyticsEvent event);
}
