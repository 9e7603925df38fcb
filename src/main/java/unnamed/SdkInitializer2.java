package unnamed;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.calleto.android.AdLogger;
import com.calleto.android.DeviceInfo;
import com.ralronex.wheel.receiver.GaReferReceiver;
import com.talrabex.watcher.cache.WatcherManager;

/*
 * Starts each part of the app that nothing else starts.
 */
public class SdkInitializer2 {
    private static final String TAG = "SdkInitializer2";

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
            AppContext.getInstance().init(context);
            WatcherManager.getInstance(context);
        } catch (Throwable e) {
            AdLogger.logError(TAG, "analytics", e);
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
    }
}
