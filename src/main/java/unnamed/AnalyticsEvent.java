/*
 * Every send path runs through report. send and stop use postEvent with no priority, while the
 * three static starters pick the now, common or lazy queue. Listeners from AppContext get the
 * event whether or not a WatcherManager exists.
 */
package unnamed;

import com.talrabex.watcher.cache.Priority;
import com.talrabex.watcher.cache.WatcherManager;

/**
 * A plain event: filled with put, then sent once to the queue and to each event listener.
 */
public class AnalyticsEvent extends BaseEvent {

    public AnalyticsEvent(int src, String name) {
        super(src, name);
    }

    public String getName() {
        return name;
    }

    @Override
    public AnalyticsEvent put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    public void send() {
        report(null);
    }

    public void stop() {
        report(null);
    }

    public static void startNow(AnalyticsEvent e) {
        e.report(Priority.now);
    }

    public static void startCommon(AnalyticsEvent e) {
        e.report(Priority.common);
    }

    public static void startLazy(AnalyticsEvent e) {
        e.report(Priority.lazy);
    }

    private void report(Priority priority) {
        // When shouldReport is false, nothing is posted, no listener is told, and addBoolean is
        // not called.
        if (!shouldReport()) {
            return;
        }
        prepareReport();
        WatcherManager manager = WatcherManager.getInstance();
        // Without a WatcherManager, the queue is skipped, but the listeners below still get the
        // event.
        if (manager != null) {
            if (priority == null) {
                manager.postEvent(this);
            } else if (priority == Priority.now) {
                manager.postNowEvent(this);
            } else if (priority == Priority.lazy) {
                manager.postLazyEvent(this);
            } else {
                manager.postCommonEvent(this);
            }
        }
        for (EventListener listener : AppContext.getInstance().getListeners()) {
            listener.trackEvent(this);
        }
        // Runs only after the queue and every listener have the event.
        addBoolean(true);
    }
}
