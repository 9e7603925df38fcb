package com.calleto.android;

import android.content.Context;

import org.json.JSONObject;

public class ConfigLoader {

    /**
     * The ad SDK's settings, or null.
     */
    public static JSONObject load(Context context) {
        return ConfigUtils.readJsonConfig(context, "sdk");
    }
}
