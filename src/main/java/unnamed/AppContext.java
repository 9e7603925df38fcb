package unnamed;

import android.content.Context;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The analytics core: its environment and settings, the events it makes, the listeners told of
 * each event sent, and the timed events still running.
 */
public class AppContext {
    public static final String TAG = "Stats";
    /** Events of the app's own parts. */
    public static final int SRC_APP = 112;
    /** Events the game names. */
    public static final int SRC_CUSTOM = 100;

    public static Context context;
    private static AppContext instance;

    private AppEnvironment environment;
    private Settings settings;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<BaseEvent> running = new CopyOnWriteArrayList<>();
    private final Registry registry = new Registry();

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
        environment = new AppEnvironment(context);
        settings = new Settings(environment, registry);
    }

    public AppEnvironment getEnvironment() {
        return environment;
    }

    public Settings getSettings() {
        return settings;
    }

    public AnalyticsEvent createEvent(String name) {
        return new AnalyticsEvent(SRC_APP, name);
    }

    public AnalyticsEvent newEvent(String name) {
        return createEvent(name);
    }

    public AnalyticsEvent event(String name) {
        return createEvent(name);
    }

    public AnalyticsEvent createCustomEvent(String name) {
        return new AnalyticsEvent(SRC_CUSTOM, name);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public List<EventListener> getListeners() {
        return listeners;
    }

    /** A timed event that runs until it is sent. */
    public void register(BaseEvent event) {
        running.add(event);
    }

    /** The running timed event of that source and name, or null. */
    public BaseEvent find(int src, String name) {
        for (BaseEvent event : running) {
            if (event.src == src && name.equals(event.name)) {
                return event;
            }
        }
        return null;
    }

    public void release(BaseEvent event) {
        running.remove(event);
    }

    /** A service the start puts in, under its key. */
    public void put(ServiceKeys.Key key, Object service) {
        registry.put(key, service);
    }

    /**
     * The services put in the core, by key; a reset drops them.
     */
    public static class Registry {
        private final Map<ServiceKeys.Key, Object> services = new EnumMap<>(ServiceKeys.Key.class);

        synchronized void put(ServiceKeys.Key key, Object service) {
            services.put(key, service);
        }

        public synchronized void reset() {
            services.clear();
        }
    }

    /**
     * The analytics settings: the event filter, the upload config, the backoff, the priority and
     * the service registry.
     */
    public static class Settings {
        private final EventFilter eventFilter;
        private final UrlConfig uploadConfig;
        private final BackoffPolicy backoffPolicy;
        private final PriorityPolicy priorityPolicy = new InstallDayPriorityPolicy();
        private final Registry registry;

        Settings(AppEnvironment environment, Registry registry) {
            this.registry = registry;
            eventFilter = new AttributionTracker(environment);
            uploadConfig = new UrlConfig(environment);
            backoffPolicy = new BackoffTimer(environment);
        }

        public EventFilter getEventFilter() {
            return eventFilter;
        }

        public UrlConfig getUploadConfig() {
            return uploadConfig;
        }

        public BackoffPolicy getBackoffPolicy() {
            return backoffPolicy;
        }

        public PriorityPolicy getPriorityPolicy() {
            return priorityPolicy;
        }

        public Registry getRegistry() {
            return registry;
        }
    }
}
