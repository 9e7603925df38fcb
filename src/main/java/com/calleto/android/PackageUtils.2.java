package com.calleto.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

public class PackageUtils {

    /**
     * Indexed by the resourceType argument of getResourceId; indexes 7 and 8 both give "array".
     */
    public static final String[] resourceTypes = {"xml", "drawable", "string", "color", "dimen", "fraction", "integer", "array", "array", "id", "raw", "layout", "anim"};
    private static long cachedTimestamp = 0L;
    private static String emptyString = "";

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean installed;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Any failure, including NameNotFoundException, is treated as not installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Returns -1 for null arguments or when the package cannot be read.
     */
    public static int getVersionCode(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return versionCode;


    }

    public static String getVersionName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return "";
        }
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return versionName;

    }


    /**
     * Returns null when the package is unknown or any lookup step throws, including a null
     * context.
     */
    public static String getAppLabel(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        String appLabel = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                appLabel = packageManager.getApplicationLabel(applicationInfo).toString();
            }
        } catch (Exception e) {
        }
        return appLabel;
    }

    /**
     * Falls back to querying this app when no PackageInfo is given. Info that still cannot be read
     * counts as updated.
     */
    public static boolean isUpdatedApp(Context context, PackageInfo currentPackage) {
        boolean result = false;
        if (currentPackage == null) {
            try {
                PackageManager manager = context.getPackageManager();
                currentPackage = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        if (currentPackage == null) {
            result = true;
        } else if (currentPackage.lastUpdateTime <= currentPackage.firstInstallTime) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public static int getResourceId(Context context, String name, int resourceType) {
        Resources resources = context.getResources();
        if (resources != null) {
            // A resourceType outside 0 to 12 throws ArrayIndexOutOfBoundsException.
            return resources.getIdentifier(name, resourceTypes[resourceType], context.getPackageName());
        }
        return 0;
    }
}
