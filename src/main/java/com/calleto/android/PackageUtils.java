/*
 * Answers questions about installed packages through PackageManager: whether one is present, its
 * version code, version name and label, whether the calling app has been updated since install,
 * and resource ids looked up by name. isBlacklisted and isWhitelisted split a comma-separated list
 * and check each entry with isInstalled, stopping at the first installed one. Lookup failures are
 * swallowed and turned into a default result such as false, -1, an empty string or null.
 */
package com.calleto.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

public class PackageUtils {
    /**
     * 检查黑名单中是否有已安装的应用
     *
     * @param context  上下文
     * @param pkgNames 逗号分隔的包名
     * @return 是否是
     */
    public static boolean isBlacklisted(Context context, String pkgNames) {
        // An empty or null list means nothing is blacklisted. Entries are used exactly as split,
        // so "a, b" checks " b" with its leading space.
        if (!TextUtils.isEmpty(pkgNames)) {
            for (String pkg : pkgNames.split(",")) {
                if (isInstalled(context, pkg)) {
                    if (AdLogger.isEnabled()) {
                        AdLogger.i("PackageUtils", "黑名单，已安装该应用，故不执行任务:" + pkg);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWhitelisted(Context context, String pkgNames) {
        // This is the opposite default from isBlacklisted: with no list given, the whitelist
        // passes. With "a,b" where only b is installed, the loop returns true at b; with neither
        // installed, it returns false.
        if (TextUtils.isEmpty(pkgNames))
            return true;
        String[] pkgArray = pkgNames.split(",");
        if (pkgArray == null || pkgArray.length == 0) {
            return true;
        }
        for (String pkg : pkgArray) {
            if (isInstalled(context, pkg)) {
                if (AdLogger.isEnabled()) {
                    AdLogger.i("PackageUtils", "白名单，安装该应用，故执行任务:" + pkg);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 应用是否已安装
     */
    public static boolean isInstalled(Context context, String pkgName) {
        if (null == context || null == pkgName)
            return false;
        boolean installed = false;
        try {
            // Both lookups must succeed. If either one throws NameNotFoundException, installed
            // stays false, and the empty catch turns every other exception into false as well.
            context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_GIDS);
            context.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;

        } catch (Exception e) {
        }
        return installed;
    }


    public static final String[] resourceTypes = {"xml", "drawable", "string", "color", "dimen", "fraction", "integer", "array", "array", "id", "raw", "layout", "anim"};
    private static long cachedTimestamp = 0L;
    private static String emptyString = "";

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Unlike isInstalled, this also rejects an empty name before the lookup, and a single
        // getPackageInfo call decides the result.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean installed;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    public static int getVersionCode(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        // -1 is the result for a null argument, a missing package or any other failure, so callers
        // can test for it as "not found".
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
            // versionName can itself be null for a package that declares none, so a null return is
            // possible despite the empty-string default.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return versionName;

    }


    public static String getAppLabel(Context context, String packageName) {
        // Only packageName is checked here. A null context fails inside the try, lands in the
        // catch and gives a null result.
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
        // If looking up the app's own package also failed, the app counts as updated. Otherwise it
        // counts as updated only when lastUpdateTime is later: firstInstallTime 1000 with
        // lastUpdateTime 1000 gives false, while 5000 gives true.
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
            // resourceType indexes resourceTypes, so 0 means "xml" and 2 means "string"; an index
            // outside 0 to 12 throws ArrayIndexOutOfBoundsException. getIdentifier returns 0 when
            // nothing matches, the same value as the null-resources case.
            return resources.getIdentifier(name, resourceTypes[resourceType], context.getPackageName());
        }
        return 0;
    }
}
