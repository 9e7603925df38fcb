package com.calleto.android;

import android.content.Context;

public class AppInfo {

    /**
     * The product id from the settings file.
     */
    public static int getProductId(Context context) {
        return ConfigUtils.getSettings(context).optInt("product_id");
    }

    public static int getAppId(Context context) {
        return getProductId(context);
    }
}
