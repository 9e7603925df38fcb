package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics), which no registry here
 * serves: a non-fatal exception given to it is written to the log instead of being sent.
 */
public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
