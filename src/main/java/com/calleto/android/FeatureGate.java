package com.calleto.android;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

import unnamed.ContextUtils;

public class FeatureGate {

    /**
     * True only in the app's main process, whose name is the package name.
     */
    public static boolean isEnabled(Context context) {
        return ContextUtils.isMainProcess(context);
    }

    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE
                + "; " + dm.widthPixels + "x" + dm.heightPixels + "; " + Locale.getDefault();
    }
}
