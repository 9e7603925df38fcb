package unnamed;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.brirovio.AppOne;
import com.calleto.android.AdLogger;
import com.calleto.android.DeviceInfo;
import com.eric.wewo.report.CrashReportPreferences;
import com.ralronex.wheel.receiver.GaReferReceiver;
import com.talrabex.watcher.cache.WatcherManager;

/*
 * Starts each part of the app that nothing else starts.
 */
public class AppStartup {
    private static final String TAG = "AppStartup";
    private static AdService adService;
    private static final State state = new State();
    /** Whether the consent manager has been started in this process. */
    private static boolean consentStarted;
    /** Kept here: the preferences hold their change listeners weakly. */
    private static CrashReportPreferences crashReporter;

    /** Every process, from attachBaseContext: the application context is not set yet. */
    public static void init(Context base) {
        AdLogger.log(TAG, "attach", base.getPackageName());
    }

    /** The main process, from Application.onCreate. */
    public static void init(Application app, Context context) {
        AdLogger.log(TAG, "init", app.getClass().getName());
        try {
            DeviceInfo.setCompatAndroidId(context,
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable e) {
            AdLogger.logError(TAG, "android id", e);
        }
        try {
            crashReporter = new CrashReportPreferences();
            crashReporter.register(context, null);
            AlarmRegistry.getInstance(context);
        } catch (Throwable e) {
            AdLogger.logError(TAG, "crash reporter", e);
        }
        try {
            AppContext.getInstance().init(context);
            WatcherManager.getInstance(context);
        } catch (Throwable e) {
            AdLogger.logError(TAG, "analytics", e);
        }
        try {
            app.registerActivityLifecycleCallbacks(new AppUsageTracker(AppContext.getInstance(), MonitorHandler.create()));
            AppContext.getInstance().addListener(new FirebaseEventLogger(context));
        } catch (Throwable e) {
            AdLogger.logError(TAG, "app usage", e);
        }
        try {
            AttributionManager.init(app, context);
            GaReferReceiver.setListener(new ReferrerListener() {
                @Override
                public void onReferrer() {
                    AdLogger.log(TAG, "referrer", BuyUserStore.getSource(), BuyUserStore.getCampaign());
                }

                @Override
                public void onDelayedReferrer() {
                    AdLogger.log(TAG, "buyer tier changed", BuyUserStore.getSource());
                }
            });
        } catch (Throwable e) {
            AdLogger.logError(TAG, "attribution", e);
        }
        adService = new AdService(context);
        // Consent before the ad slots: both keep a value under the same (emptied) key of the
        // default preferences, in different types.
        try {
            consentStarted = true;
            AdConsentManager.getInstance().init(context);
        } catch (Throwable e) {
            AdLogger.logError(TAG, "consent", e);
        }
        try {
            AdManager.getInstance().init(context);
        } catch (Throwable e) {
            AdLogger.logError(TAG, "ad slots", e);
        }
        try {
            AppInitializer.registerServices();
        } catch (Throwable e) {
            AdLogger.logError(TAG, "plugins", e);
        }
        try {
            new SdkInitializer().init();
        } catch (Throwable e) {
            AdLogger.logError(TAG, "services", e);
        }
        try {
            NightModeAdManager.getInstance().start(context);
            LowBatteryAdLoader.getInstance().start(context);
            com.airbnb.lottie.SceneEvents.getInstance().register(context);
        } catch (Throwable e) {
            AdLogger.logError(TAG, "scene ads", e);
        }
    }

    /** Starts the consent manager once, if the start has not (the consent ask runs this first). */
    public static synchronized void initialize() {
        if (consentStarted) {
            return;
        }
        consentStarted = true;
        AdConsentManager.getInstance().init(AppOne.getAppContext());
    }

    public static State getState() {
        return state;
    }

    public static AdService getAdService() {
        return adService;
    }

    /** Ready once the user has consented: ads may show from then on. */
    public static class State {
        public boolean isReady() {
            return AdConsentManager.hasConsent();
        }
    }
}
