package com.calleto.android;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * The app's settings file, assets/app_config.json: product id, channel, SDK version and one
 * object per part (the ad SDK's "sdk", the analytics' "analysdk").
 */
public class ConfigUtils {
    private static JSONObject settings;

    public static synchronized JSONObject getSettings(Context context) {
        if (settings == null) {
            try {
                InputStream in = context.getAssets().open("app_config.json");
                byte[] data = new byte[in.available()];
                int read = in.read(data);
                in.close();
                settings = new JSONObject(new String(data, 0, Math.max(read, 0), "UTF-8"));
            } catch (Exception e) {
                AdLogger.logError("ConfigUtils", "no settings", e);
                settings = new JSONObject();
            }
        }
        return settings;
    }

    /**
     * The part's object, or null.
     */
    public static JSONObject readJsonConfig(Context context, String name) {
        return getSettings(context).optJSONObject(name);
    }

    public static int getSdkVersion(Context context) {
        return getSettings(context).optInt("sdk_version");
    }
}
