package com.mopub.mobileads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.PowerManager;

/**
 * Device checks of the scenes: charging, secure Wi-Fi, screen on, dp to px.
 */
public class DeviceChecks {

    /** Whether the device is charging, from the sticky battery broadcast. */
    public static boolean isCharging(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /** Whether the connected Wi-Fi is encrypted. */
    public static boolean isSecureWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null && info.getBSSID() != null) {
            for (ScanResult result : wifi.getScanResults()) {
                if (info.getBSSID().equals(result.BSSID)) {
                    return result.capabilities.matches(".*(WEP|WPA|SAE|EAP).*");
                }
            }
        }
        return false;
    }

    /** Whether the screen is on. */
    public static boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
