/*
 * Receives AppsFlyer conversion data, sorts an install into one of several attribution branches
 * and reports it through GaReferReceiver, then stores the raw data and notifies a registered
 * AttributionCallback. One eagerly created instance holds the conversion listener, the application
 * context and the callback. init must run before conversions arrive, so that the SDK has the
 * listener and appContext is set for saving. App-open attribution data is only saved. Install data
 * is ignored when the map is null or empty, or when AttributionState reports the work as done.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ralronex.wheel.StringHelper;
import com.ralronex.wheel.receiver.GaReferReceiver;
import com.calleto.android.AdLogger;

import java.util.Map;

public class AttributionManager {

    public static final String attributionTag = StringHelper.process("");
    private static final String devKey = StringHelper.process("");

    /**
     * Created when the class loads, so the listener already exists when init hands it to the SDK.
     */
    private static AttributionManager instance = new AttributionManager();
    private AppsFlyerConversionListener conversionListener;
    private Context appContext;

    private AttributionManager() {
        initConversionListener();
    }

    /**
     * Builds the SDK callback once. Both failure callbacks are empty, so a failed conversion
     * stores nothing and notifies no one.
     */
    private void initConversionListener() {
        conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionFailure(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionDataMap) {
                if (conversionDataMap == null || conversionDataMap.isEmpty()) {
                    return;
                }
                ConversionDataStore.saveAttributionData(conversionDataMap);
            }

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionDataMap) {
                AdLogger.logInfo(StringHelper.process(""), StringHelper.process("") + conversionDataMap);
                if (conversionDataMap == null || conversionDataMap.isEmpty()) {
                    return;
                }
                // Skips the whole classification once AttributionState reports it done, so
                // repeated callbacks do not report the user again.
                if (AttributionState.isDone()) {
                    return;
                }
                // The three flags are tested in order below, and only the first one that is true
                // picks the reporting branch.
                boolean downlaodNotifyEnable = false;
                boolean notifyEnable = false;
                boolean googlePlayNotifyEnable = false;

                String campaign = "";
                String medium = "";
                String content = "";
                String term = "";
                String extra = "";
                String GooglePlayPlaceholder = "";
                String agencyStr = "";
                String mediaSourceStr = "";
                // Copies the recognised values out of the map. Keys that match none of the
                // constants are ignored, and a field stays an empty string when its key is absent.
                for (String key : conversionDataMap.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (AdLogger.isEnabled()) {
                        AdLogger.logDebug(StringHelper.process(""), StringHelper.process("") + key + StringHelper.process("") + conversionDataMap.get(key));
                    }
                    if (key.equals(StringHelper.process(""))) {
                        String str = conversionDataMap.get(key);
                        downlaodNotifyEnable = str.equalsIgnoreCase(Boolean.TRUE.toString());
                    } else if (key.equals(StringHelper.process(""))) {
                        campaign = conversionDataMap.get(key);
                    } else if (key.equals(StringHelper.process(""))) {
                        agencyStr = conversionDataMap.get(key);
                    } else if (key.equals(StringHelper.process(""))) {
                        mediaSourceStr = conversionDataMap.get(key);
                    } else if (key.equals(StringHelper.process(""))) {
                        GooglePlayPlaceholder = conversionDataMap.get(key);
                    } else if (key.equals(StringHelper.process(""))) {
                        medium = conversionDataMap.get(key);
                    } else if (key.equals(StringHelper.process(""))) {
                        content = conversionDataMap.get(key);
                    } else if (key.equals(StringHelper.process(""))) {
                        term = conversionDataMap.get(key);
                    } else if (key.equals(StringHelper.process(""))) {
                        extra = conversionDataMap.get(key);
                    }
                }

                // A matching agency value also turns on the first branch when the map carried no
                // true flag.
                if (!downlaodNotifyEnable) {
                    if (StringHelper.process("").equalsIgnoreCase(agencyStr)) {
                        downlaodNotifyEnable = true;
                    }
                }

                // Second branch: agency equals one of two constants, or agency is empty and the
                // media source is non-empty and differs from a constant.
                if (!downlaodNotifyEnable) {
                    if (StringHelper.process("").equalsIgnoreCase(agencyStr)
                            || StringHelper.process("").equalsIgnoreCase(agencyStr)
                            || (!TextUtils.isEmpty(mediaSourceStr) && !StringHelper.process("").equalsIgnoreCase(mediaSourceStr) && TextUtils.isEmpty(agencyStr))) {
                        notifyEnable = true;
                    }
                }
                // Reached only when neither earlier flag is set. For example, if agency and media
                // source are both empty, the second test fails on the empty media source, and this
                // flag becomes true because agency is empty.
                if (!downlaodNotifyEnable && !notifyEnable) {
                    googlePlayNotifyEnable = StringHelper.process("").equals(GooglePlayPlaceholder)
                            || TextUtils.isEmpty(agencyStr);
                }

                // Exactly one GaReferReceiver call runs. The fourth case passes agencyStr where
                // the others pass campaign, and the returned boolean decides whether
                // onReferrerTracked follows.
                boolean notify = false;
                if (downlaodNotifyEnable) {
                    notify = GaReferReceiver.updateBuyUserIfNeed(StringHelper.process(""), "", campaign, medium, content, term, extra);
                } else if (notifyEnable) {
                    notify = GaReferReceiver.updateBuyUserIfNeed(StringHelper.process(""), "", campaign, medium, content, term, extra);
                } else if (googlePlayNotifyEnable) {
                    notify = GaReferReceiver.updateThirdBuyUserIfNeed(StringHelper.process(""), "", campaign, medium, content, term, extra);
                } else if (!TextUtils.isEmpty(agencyStr)) {
                    notify = GaReferReceiver.updateBuyUserIfNeed(StringHelper.process(""), "", agencyStr, medium, content, term, extra);
                } else {
                    notify = GaReferReceiver.updateFourthBuyUserIfNeed(StringHelper.process(""), "", campaign, medium, content, term, extra);
                }
                // Saving and onConversionDataLoaded happen for every processed install, whichever
                // branch ran and whether or not notify is true.
                ConversionDataStore.saveConversionData(appContext, conversionDataMap);
                if (listener != null) {
                    listener.onConversionDataLoaded();
                }
                if (notify) {
                    // Tell the listener a few seconds after the referrer was tracked.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // listener is read again when the 5000 ms delay ends, so a callback
                            // that was replaced or cleared in the meantime decides what gets
                            // called.
                            if (listener != null) {
                                listener.onReferrerTracked();
                            }
                        }
                    }, 5000);
                }
            }

            @Override
            public void onAttributionFailure(String s) {

            }
        };
    }

    /**
     * Keeps the application context rather than the context passed in, registers the listener
     * under the dev key, starts tracking, then turns SDK debug logging off.
     */
    public static void init(Application application, Context context) {
        instance.appContext = context.getApplicationContext();
        AppsFlyerLib.getInstance().init(devKey, instance.conversionListener, instance.appContext);
        AppsFlyerLib.getInstance().startTracking(application, devKey);
        AppsFlyerLib.getInstance().setDebugLog(false);
    }

    /**
     * Single callback slot: a later setListener call replaces the earlier one, and null turns
     * callbacks off.
     */
    private AttributionCallback listener;

    public static void setListener(AttributionCallback lis) {
        instance.listener = lis;
    }
}
