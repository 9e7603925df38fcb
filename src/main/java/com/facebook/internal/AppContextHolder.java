package com.facebook.internal;

import android.content.Context;

import com.brirovio.AppOne;

/**
 * The application context, for code that has none at hand.
 */
public class AppContextHolder {

    public static Context getContext() {
        return AppOne.getAppContext();
    }

    /** The ad SDK settings the loaders read; null when there are none. */
    public static com.bumptech.glide.request.AdSdkSettings getAdSettings() {
        org.json.JSONObject settings = com.calleto.android.ConfigLoader.load(getContext());
        return settings == null ? null : new com.bumptech.glide.request.AdSdkSettings(settings.optBoolean("dfp"));
    }
}
