/*
 * Ties an installed package to the ad data saved for it. saveInstall writes the time, the
 * placement details and the source details into a store named after the package. trackInstall
 * later reads that store, and if the saved time is recent it sends an analytics event with those
 * values and a device id. Both paths of trackInstall clear the store, so a saved record is used at
 * most once.
 */
package com.tornerio.ad;

import android.content.Context;

import com.renbezo.ness.NessStrings;
import com.skrr.ness.data.AdConfig;
import com.calleto.android.AdLogger;
import com.calleto.android.DeviceInfo;
import com.calleto.android.SpHelper;

import unnamed.TemplateConfig;
import unnamed.AnalyticsEvent;
import unnamed.AppContext;

public class InstallTracker {
    public static final String keyPrefix = NessStrings.lookup("");
    /**
     * Static and reassigned on every call, so it always refers to the store of the most recent
     * package handled.
     */
    private static SpHelper cacheStore;
    private static final String timeKey = NessStrings.lookup("");

    public static void trackInstall(Context context, String packageName) {
        cacheStore = new SpHelper(context, buildKey(packageName));
        long installAt = cacheStore.getLong(timeKey, -1L);
        // -1 marks a package with no saved record; the store is cleared and no event is sent.
        if (installAt == -1L) {
            cacheStore.clear();
            AdLogger.print(NessStrings.lookup(""), packageName + NessStrings.lookup(""));
            return;
        }
        // the event is only sent when the stored time is at most 30 minutes old
        if (System.currentTimeMillis() - installAt <= 30 * 60 * 1000) {
            AdLogger.print(NessStrings.lookup(""), NessStrings.lookup("") + packageName + NessStrings.lookup(""));
            AnalyticsEvent event = AppContext.getInstance().newEvent(NessStrings.lookup(""));
            // Missing values read back as -1 or "", the same defaults whatever saveInstall wrote.
            event.put(NessStrings.lookup(""), cacheStore.getInt(NessStrings.lookup(""), -1));
            event.put(NessStrings.lookup(""), cacheStore.getString(NessStrings.lookup(""), ""));
            event.put(NessStrings.lookup(""), cacheStore.getString(NessStrings.lookup(""), ""));
            event.put(NessStrings.lookup(""), cacheStore.getString(NessStrings.lookup(""), ""));

            event.put(NessStrings.lookup(""), cacheStore.getInt(NessStrings.lookup(""), -1));
            event.put(NessStrings.lookup(""), cacheStore.getString(NessStrings.lookup(""), ""));
            event.put(NessStrings.lookup(""), cacheStore.getString(NessStrings.lookup(""), ""));

            // The device id is added when the event is sent, not taken from the store.
            event.put(NessStrings.lookup(""), DeviceInfo.getCompatAndroidId(context));
            event.send();
        } else {
            AdLogger.print(NessStrings.lookup(""), NessStrings.lookup("") + packageName + NessStrings.lookup(""));
        }
        cacheStore.clear();
    }

    /**
     * Overwrites any earlier record for the package and restarts its time window; config and
     * adInfo, with its source, are used without null checks.
     */
    public static void saveInstall(String packageName, AdConfig config, TemplateConfig adInfo) {
        AdLogger.print(NessStrings.lookup(""), NessStrings.lookup("") + packageName);
        cacheStore = new SpHelper(config.getContext(), buildKey(packageName));
        cacheStore.setLong(timeKey, System.currentTimeMillis());

        cacheStore.setInt(NessStrings.lookup(""), config.getPosition());
        cacheStore.setString(NessStrings.lookup(""), config.getAdKey());
        cacheStore.setString(NessStrings.lookup(""), config.getPlacementName());
        cacheStore.setString(NessStrings.lookup(""), config.getUnitId());
        cacheStore.setInt(NessStrings.lookup(""), adInfo.getSource().getSourceId());
        cacheStore.setString(NessStrings.lookup(""), adInfo.getFormat());
        cacheStore.setString(NessStrings.lookup(""), adInfo.getSource().getName());
    }

    private static final String buildKey(String packageName) {
        return keyPrefix + packageName;
    }
}
