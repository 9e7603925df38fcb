/*
 * Assembles what goes into outgoing HTTP requests: a JSON object describing the app, device,
 * locale, screen and install age plus the caller's attribution fields, a form body carrying one
 * request_data field, and headers holding a timestamp and a signature. buildRequestBody and
 * buildHeaders each take the request data as a string, and the header signature covers that
 * string.
 */
package com.calleto.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Signer;

public class RequestParams {
    public static String signSalt = "SIGN_SALT_PLACEHOLDER";
    public static String defaultSign = "DEFAULT_SIGN_PLACEHOLDER";
    public static String emptyString = "";
    public static String osName = "Android";

    public static JSONObject buildBaseParams(Context context, int productId, String channel, String mediaSource, String campaign) {
        JSONObject host = new JSONObject();
        // Any exception, including a missing package entry or a JSON error, stops filling at that
        // point, and the partly built object is returned rather than thrown.
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            Resources resources = context.getResources();

            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            host.put("package_name", packageName);
            Configuration configuration = resources.getConfiguration();
            Locale locale = configuration.locale;
            host.put("os_language", locale.getLanguage());
            host.put("country", locale.getCountry());

            host.put("dpi", displayMetrics.densityDpi);
            host.put("screen_width", displayMetrics.widthPixels);
            host.put("screen_height", displayMetrics.heightPixels);
            host.put("version_name", packageInfo.versionName);
            host.put("version_code", packageInfo.versionCode);
            // Empty or null Build values are replaced with an empty string, so the key is still
            // present in the object.
            host.put("os_version", (TextUtils.isEmpty(Build.VERSION.RELEASE)) ? emptyString : Build.VERSION.RELEASE);
            host.put("os", osName);
            host.put("phone_model", TextUtils.isEmpty(Build.MODEL) ? emptyString : Build.MODEL);
            host.put("imsi", DeviceInfo.getDefaultId(context));
            host.put("imei", DeviceInfo.getUnknownId(context));
            host.put("android_id", DeviceInfo.getCompatAndroidId(context));
            host.put("google_aid", DeviceInfo.getGaId(context));
            host.put("is_upgrade_user", PackageUtils.isUpdatedApp(context, packageInfo));
            host.put("net", NetworkUtils.getNetworkType(context));
            // May create the stored install time on the first call in a process, so building
            // params can write a file.
            host.put("install_days", InstallTracker.getInstallDays(context, System.currentTimeMillis()));
            host.put("product_id", productId);
            host.put("channel", channel);
            host.put("media_source", mediaSource);
            host.put("campaign", campaign);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    public static JSONObject buildParams(Context context, int productId, String channel, String mediaSource, String campaign, String adset, String adgroup) {
        // Adds to the base object; if a put fails, the fields already present are still returned.
        JSONObject baseParams = buildBaseParams(context, productId, channel, mediaSource, campaign);
        try {
            baseParams.put("adset", adset);
            baseParams.put("adgroup", adgroup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseParams;
    }

    public static RequestBody buildRequestBody(final String request_data) {
        final HashMap<String, String> eventInfoMap = new HashMap<String, String>() {
            {
                put("request_data", request_data);
            }
        };

        FormBody.Builder builder = new FormBody.Builder();
        // The map is built just above with one entry, so the form always has exactly the
        // request_data field.
        if (eventInfoMap != null) {
            for (Object key : eventInfoMap.keySet()) {
                String keyString = key.toString();
                builder.add(keyString, eventInfoMap.get(keyString));
            }
        }
        return builder.build();
    }

    public static Headers buildHeaders(String request_data, boolean needSign) {
        // One timestamp feeds both the signed string and the s-encode-timestamp header, so the two
        // always match.
        long now = System.currentTimeMillis();
        // Without signing, the fixed defaultSign value goes into the sign header.
        String sign = defaultSign;
        if (needSign) {
            StringBuilder signBuilder = new StringBuilder();
            // The signed input is salt, data, salt, timestamp, salt joined without separators; for
            // data "x" at time 5 that is salt + "x" + salt + "5" + salt.
            signBuilder.append(signSalt)
                    .append(request_data)
                    .append(signSalt)
                    .append(now)
                    .append(signSalt);
            // getBytes uses the platform default charset.
            sign = Signer.sign(signBuilder.toString().getBytes());
        }
        final String finalSign = sign;
        return Headers.of(new HashMap<String, String>() {
            {
                put("s-encode-v1", "s232");
                put("s-encode-timestamp", String.valueOf(now));
                put("s-encode-sign", finalSign);
            }
        });
    }
}
