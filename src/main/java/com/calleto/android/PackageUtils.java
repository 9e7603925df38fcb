package com.calleto.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {
    /**
     * 检查黑名单中是否有已安装的应用
     *
     * @param cntxt    上下文
     * @param pkgNames 逗号分隔的包名
     * @return 是否是
     */
    public static boolean isBlacklisted(Context cntxt, String pkgNames) {
        // An empty list means nothing is blacklisted. The first installed name returns true.
        if (!TextUtils.isEmpty(pkgNames)) {
            for (String pkg : pkgNames.split(",")) {
                if (isInstalled(cntxt, pkg)) {
                    if (AdLogger.isEnabled()) {
                        AdLogger.i("PackageUtils", "黑名单，已安装该应用，故不执行任务:" + pkg);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWhitelisted(Context cntxt, String pkgNames) {
        // An empty whitelist allows everything. Names are not trimmed, so "a, b" looks up " b".
        if (TextUtils.isEmpty(pkgNames))
            return true;
        String[] pkgArray = pkgNames.split(",");
        // split never returns null. A string of only commas, such as ",,", gives an empty array.
        if (pkgArray == null || pkgArray.length == 0) {
            return true;
        }
        for (String pkg : pkgArray) {
            if (isInstalled(cntxt, pkg)) {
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
        boolean fromApp = false;
        // Both lookups must succeed. Any exception counts as not installed.
        try {
            context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_GIDS);
            context.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            fromApp = true;

        } catch (Exception e) {
        }
        return fromApp;
    }
}
