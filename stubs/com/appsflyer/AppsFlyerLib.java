/*
 * Stand-in for AppsFlyer's SDK entry. It logs what it is given. startTracking hands the
 * attribution of the app's settings (assets/app_config.json: "appsflyer" → "conversion", an
 * object of strings) to the conversion listener on the main looper, as the SDK does when its
 * server answers; without that setting there is no attribution.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calleto.android.ConfigUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.d(TAG, "init devKey=" + devKey);
        listener = conversionListener;
    }

    public void startTracking(Application application, String devKey) {
        Log.d(TAG, "startTracking devKey=" + devKey);
        JSONObject settings = ConfigUtils.readJsonConfig(application, "appsflyer");
        JSONObject conversion = settings == null ? null : settings.optJSONObject("conversion");
        final AppsFlyerConversionListener target = listener;
        if (conversion == null || target == null) {
            Log.d(TAG, "no attribution");
            return;
        }
        final Map<String, String> data = new HashMap<>();
        for (Iterator<String> keys = conversion.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, conversion.optString(key));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "conversion data " + data);
                target.onInstallConversionDataLoaded(data);
            }
        });
    }

    public void setDebugLog(boolean flag) {
        Log.d(TAG, "setDebugLog " + flag);
    }
}
