package com.calleto.android;

import android.content.Context;

import org.json.JSONObject;

public class ConfigStore {

    /**
     * The ad SDK's settings; empty when there are none.
     */
    public static JSONObject getConfig(Context context) {
        JSONObject config = ConfigLoader.load(context);
        return config != null ? config : new JSONObject();
    }
}
