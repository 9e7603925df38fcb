/*
 * Reads device facts from Build and Locale, and app facts through a context from the shared
 * holder. A missing context, and null Build fields, give an empty string instead.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.calleto.android.PackageUtils;

import java.util.Locale;

/**
 * Device and app facts for request fields; "" when unknown.
 */
public class DeviceInfo {

    private static Context context() {
        // Can be null before the holder has a context, which is why each app-facing getter checks
        // it.
        return com.facebook.internal.AppContextHolder.getContext();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getDeviceId() {
        Context context = context();
        // The device id comes from the compat Android id helper.
        return context == null ? "" : com.calleto.android.DeviceInfo.getCompatAndroidId(context);
    }

    public static String getModel() {
        return orEmpty(Build.MODEL);
    }

    public static String getManufacturer() {
        return orEmpty(Build.MANUFACTURER);
    }

    public static String getOsVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public static String getLocale() {
        // Language and country joined by an underscore, for example "en_US".
        return Locale.getDefault().toString();
    }

    public static String getCountry() {
        // The two-letter country code, for example "US", or empty when the default locale has no
        // country.
        return Locale.getDefault().getCountry();
    }

    public static String getAppKey() {
        Context context = context();
        // The numeric product id is turned into text.
        return context == null ? "" : String.valueOf(com.calleto.android.AppInfo.getProductId(context));
    }

    public static String getAppVersion() {
        Context context = context();
        return context == null ? "" : orEmpty(PackageUtils.getVersionName(context, context.getPackageName()));
    }

    public static String getSdkVersion() {
        Context context = context();
        return context == null ? "" : String.valueOf(com.calleto.android.ConfigUtils.getSdkVersion(context));
    }

    public static String getBundleId() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }
}
