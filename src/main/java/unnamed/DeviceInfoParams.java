/*
 * Gathers device and app values into one shared ValueStore of report parameters. The constructor
 * fills most keys once, from package info, build constants, locale, screen helpers and stored
 * identifiers. getParams then adds the advertising id on every call, fills the uuid and memory
 * lazily, and returns the same store that putParam writes into. The other getters expose cached
 * version data, the channel, install days and the signing-certificate hash.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Collects device and app parameters for the stats SDK by {@code
 * com.calleto.android.* } utility classes.
 */
public class DeviceInfoParams implements DeviceInfoProvider {

    AppEnvironment provider;
    /**
     * Shared, mutable parameter map; getParams hands out this same instance, so keys added by
     * callers or by putParam stay for later reads.
     */
    ValueStore params = new ValueStore();
    /**
     * Both install times stay 0 when the package lookup fails or the platform predates
     * GINGERBREAD, which makes isUpgradeUser false.
     */
    long firstInstallTime = 0;
    long lastUpdateTime = 0;
    /**
     * Total memory divided by 1024; 0 means not read yet, so getParams keeps retrying while it
     * stays 0.
     */
    int memoryKb;
    String versionName = "";
    int versionCode = 0;
    String uuid;
    String channel;

    public DeviceInfoParams(AppEnvironment environment) {
        // All work after the package lookup sits in this try, so a NameNotFoundException from
        // getPackageInfo leaves params empty and the version fields at their defaults. provider is
        // assigned before the lookup, so the other getters still work after such a failure.
        try {
            provider = environment;
            Context context = environment.getContext();
            String packageName = context.getPackageName();

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                firstInstallTime = pi.firstInstallTime;
                lastUpdateTime = pi.lastUpdateTime;
            }
            versionName = pi.versionName;
            versionCode = pi.versionCode;

            int productId = com.calleto.android.AppInfo.getProductId(context);
            params.put("product_id", productId);

            params.put("package_name", packageName);
            params.put("os", 1);
            String model = Build.MODEL;
            // An empty or null build string is stored as "" rather than null.
            params.put("phone_model", TextUtils.isEmpty(model) ? "" : model);
            String release = Build.VERSION.RELEASE;
            params.put("os_version", TextUtils.isEmpty(release) ? "" : release);

            params.put("imsi", getImsi());
            params.put("imei", getImei());

            uuid = getAndroidId();
            params.put("uuid", uuid);

            Configuration config = context.getResources().getConfiguration();
            Locale dl = config.locale;
            String sysLanguage = dl.getLanguage();
            params.put("os_language", sysLanguage);
            params.put("country", dl.getCountry());

            int dpi = com.calleto.android.ScreenInfo.getDensityDpi();
            params.put("dpi", dpi);

            Point size = com.calleto.android.ScreenInfo.getRealSize(context);
            // Joins width and height with a multiplication sign, e.g. 1080×1920.
            params.put("screen_wh",
                    new StringBuilder().append(size.x).append("×").append(size.y).toString());

            float diagonal = com.calleto.android.ScreenInfo.getDiagonalInches(context);
            params.put("screen_inchu", diagonal);

            // Hashes the current time in milliseconds as text, passes the hash through Math.abs
            // and reduces it modulo 1000.
            int processUuid = Math.abs(("" + System.currentTimeMillis()).hashCode()) % 1000;
            params.put("process_uuid", processUuid);
            params.put("client_ab", provider.getAbTest().getGroup());

            // The version keys are sent only for upgraded installs; a fresh install omits them.
            if (isUpgradeUser()) {
                params.put("is_upgrade_user", 1);
                params.put("version_name", versionName);
                params.put("version_code", versionCode);
                params.put("stats_sdk_version", "1.0.0.1bcab89");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String getImei() {
        // A stored non-empty value wins. Otherwise the helper is asked, and only a non-empty
        // answer is saved with a synchronous commit. An empty answer is asked for again on the
        // next call and yields "".
        String imei = provider.getPreferences().getString("imei", null);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        imei = com.calleto.android.DeviceInfo.getUnknownId(provider.getContext());
        if (!TextUtils.isEmpty(imei)) {
            provider.getPreferences().edit().putString("imei", imei).commit();
            return imei;
        }
        return "";
    }

    private String getImsi() {
        // Same cache-then-fetch rule as getImei, under its own preference key.
        String imsi = provider.getPreferences().getString("imsi", null);
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        imsi = com.calleto.android.DeviceInfo.getDefaultId(provider.getContext());
        if (!TextUtils.isEmpty(imsi)) {
            provider.getPreferences().edit().putString("imsi", imsi).commit();
            return imsi;
        }
        return "";
    }

    public String getGoogleAid() {
        return com.calleto.android.DeviceInfo.getGaId(provider.getContext());
    }

    @Override
    public String getChannel() {
        // Only a non-empty channel is cached, so an empty lookup is repeated on every call.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = com.calleto.android.ChannelInfo.getChannel(provider.getContext());
        return channel;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public int getInstallDays() {
        return com.calleto.android.InstallTracker.getInstallDays(provider.getContext(),
                System.currentTimeMillis());
    }

    @Override
    public boolean isUpgradeUser() {
        // True once the package was updated after its first install, e.g. installed at 1000 ms and
        // updated at 5000 ms gives true. A fresh install has equal times and gives false.
        return lastUpdateTime > firstInstallTime;
    }

    public String getAndroidId() {
        return com.calleto.android.DeviceInfo.getCompatAndroidId(provider.getContext());
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public ValueStore getParams() {
        // Fetches the uuid again if the constructor got an empty one.
        if (TextUtils.isEmpty(uuid)) {
            uuid = getAndroidId();
            params.put("uuid", uuid);
        }
        // The advertising id is read again on every call rather than cached.
        params.put("google_aid", getGoogleAid());

        if (memoryKb == 0) {
            // Divides by 1024 and truncates, e.g. 4194304 becomes 4096.
            memoryKb = (int) (com.calleto.android.MemoryInfo.getTotalMemory() / 1024);
            params.put("memory", memoryKb);
        }
        return params;
    }

    @Override
    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * MD5 of the app's signing certificate, as hex; "" when it can't be read.
     */
    @Override
    public String getSignMd5() {
        // Hashes only the first signature; an empty signatures array also lands in the catch.
        try {
            Context context = provider.getContext();
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            byte[] cert = pi.signatures[0].toByteArray();
            return com.calleto.android.HashUtils.bytesToHex(java.security.MessageDigest.getInstance("MD5").digest(cert));
        } catch (Exception e) {
            return "";
        }
    }
}
