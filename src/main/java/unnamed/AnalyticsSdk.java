package unnamed;

import android.os.Message;

import com.calleto.android.AdLogger;
import com.talrabex.watcher.cache.WatcherManager;

/**
 * The app-usage side of the analytics: which activities are counted, the app's timers and its
 * sessions.
 */
public class AnalyticsSdk {
    private static AnalyticsSdk instance;

    private ActivityStateChecker activityChecker;
    private final SessionTracker sessionTracker = new SessionTracker();

    public static synchronized AnalyticsSdk getInstance() {
        if (instance == null) {
            instance = new AnalyticsSdk();
        }
        return instance;
    }

    /** Built from the manifest's meta-data once the analytics core has its context. */
    public synchronized ActivityStateChecker getActivityChecker() {
        if (activityChecker == null && AppContext.context != null) {
            activityChecker = new StatsActivityFilter(AppContext.context);
        }
        return activityChecker;
    }

    /** The running timer of that source and name, or null. */
    public static TimerEvent findTimer(int src, String name) {
        BaseEvent event = AppContext.getInstance().find(src, name);
        return event instanceof TimerEvent ? (TimerEvent) event : null;
    }

    /** A timer that runs until it is finished. */
    public static TimerEvent createTimer(int src, String name) {
        TimerEvent timer = new TimerEvent(src, name);
        AppContext.getInstance().register(timer);
        return timer;
    }

    /** A timer sent once, as a common event, on the watcher's worker. */
    public static TimerEvent startTimer(int src, String name) {
        TimerEvent timer = new TimerEvent(src, name);
        WatcherManager manager = WatcherManager.getInstance();
        if (manager != null) {
            Message.obtain(manager.getHandler(), 12, timer).sendToTarget();
        }
        return timer;
    }

    public static SessionTracker getSessionTracker() {
        return getInstance().sessionTracker;
    }

    /**
     * The app's sessions: one runs from the app coming to the foreground until it leaves it.
     */
    public static class SessionTracker {
        private long startTime = -1;

        public synchronized void startSession() {
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
                AdLogger.info(AppContext.TAG, "[会话开始]");
            }
        }

        public synchronized void endSession() {
            if (startTime >= 0) {
                AdLogger.info(AppContext.TAG, "[会话结束,时长:" + (System.currentTimeMillis() - startTime) + "]");
                startTime = -1;
            }
        }
    }
}
