package com.calleto.android;

import android.content.Context;

import unnamed.ContextUtils;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != ContextUtils.NETWORK_NONE;
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The same codes as ContextUtils.getNetworkType.
     */
    public static int getNetworkType(Context context) {
        return ContextUtils.getNetworkType(context);
    }
}
