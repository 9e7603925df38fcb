/*
 * Stand-in for Mintegral's package source: a(packageName, context) is the name of the store that
 * installed the package, "" when unknown.
 */
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class d {
    public static String a(String packageName, Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(packageName);
            return installer != null ? installer : "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
