/*
 * Exposes API-level flags computed once at class load, and reads and writes a few identifier and
 * consent values in the default store returned by SpHelperPool under fixed keys. Each getter and
 * setter fetches that store afresh, so a value written by a setter is read back by the getter that
 * uses the same key. The last two id getters return an empty string without touching storage.
 */
package com.calleto.android;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class DeviceInfo {
    /**
     * Each flag compares the running SDK_INT with a version constant, so on a device at SDK_INT 21
     * every flag is true except hasLollipopMr1.
     */
    public static final boolean hasJellyBean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean hasGingerbread = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    public static final boolean hasIceCreamSandwich = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean hasKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean hasLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean hasLollipopMr1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;

    /**
     * 获取存储的ANDROID ID
     */
    public static String getCompatAndroidId(Context context) {
        SpHelper provider = SpHelperPool.getDefault(context);
        // A missing key and a stored empty string both lead to the empty string returned below, so
        // callers cannot tell them apart.
        String androidId = provider.getString("compat_android_id_key", "");
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        return "";
    }

    /**
     * 保存ANDROID ID
     */
    public static void setCompatAndroidId(Context context, String androidId) {
        SpHelper provider = SpHelperPool.getDefault(context);
        provider.setString("compat_android_id_key", androidId);
    }

    /**
     * 获取存储GA_ID
     */
    public static String getGaId(Context context) {
        SpHelper provider = SpHelperPool.getDefault(context);
        return provider.getString("ga_id_system_key", "");

    }

    public static void setGaId(Context context, String id) {
        SpHelper provider = SpHelperPool.getDefault(context);
        provider.setString("ga_id_system_key", id);
    }


    /**
     * 保存广告授权状态
     */
    public static void setAdGrant(Context context,Boolean granted){
        SpHelper provider = SpHelperPool.getDefault(context);
        provider.setBoolean("ad_grand_key",granted);

    }

    public static String getUnknownId(Context context) {
        return "";
    }

    public static String getDefaultId(Context context) {
        return "";
    }
}
