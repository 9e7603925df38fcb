/*
 * Stand-in for Mintegral's logger: a(tag, message) logs at debug level.
 */
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class i {
    public static void a(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
