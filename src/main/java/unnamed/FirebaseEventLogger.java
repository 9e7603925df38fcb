/*
 * Forwards screen and event tracking to Firebase Analytics, logging each event by its name with no
 * parameters. The analytics instance is created lazily on first use after a class lookup, so a
 * missing Firebase class or any other exception is printed instead of thrown.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventLogger implements EventListener {

    private FirebaseAnalytics analytics;
    private Context context;

    private void logEvent(AnalyticsEvent event) {
        try {
            if (analytics == null) {
                Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
                analytics = FirebaseAnalytics.getInstance(context);
            }
            analytics.logEvent(event.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    FirebaseEventLogger(Context context) {
        this.context = context;
    }

    @Override
    public void trackScreen(AnalyticsEvent trackable) {
        logEvent(trackable);
    }

    @Override
    public void trackEvent(AnalyticsEvent trackable) {
        logEvent(trackable);
    }
}
