/*
 * Gates when each full-screen scene may appear, using per-key timestamps and counters kept in the
 * default SpHelperPool store and limits taken from a SceneSettings object. getSetting resolves
 * that object through a config-supplied id, falling back to SceneSettings.defaults(). The pass*
 * methods combine isIntervalElapsed (time since a stored timestamp, compared against a setting in
 * minutes) with isLimitReached (a stored count against a cap). passesDailyCheck also resets the
 * shown counter on the first check of a new day. recordShown writes the timestamp and count that
 * passesTypeCheck and passesDailyCheck later read, so it belongs after each display.
 */
package com.mopub.scene;

import android.content.Context;

import com.core.StringDecryptor;
import com.mopub.mobileads.SceneSettings;
import com.calleto.android.AdLogger;
import com.calleto.android.ConfigStore;
import com.calleto.android.SpHelperPool;

import java.util.Calendar;

import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.BaseAdLoader;
import unnamed.SceneTypes;

public class AdFrequency {
    /**
     * Preference keys for the stored timestamps and counters: each of the four threshold pass*
     * methods reads one interval key and one count key, and the per-type timestamp key is
     * typeShownKeyPrefix followed by the scene type number.
     */
    public static final String fullScreenIntervalKey = StringDecryptor.decrypt("");
    public static final String fullScreenSecondKey = StringDecryptor.decrypt("");
    public static final String batteryIntervalKey = StringDecryptor.decrypt("");
    public static final String batteryCountKey = StringDecryptor.decrypt("");
    public static final String chargingIntervalKey = StringDecryptor.decrypt("");
    public static final String chargingCountKey = StringDecryptor.decrypt("");
    public static final String lowBatteryIntervalKey = StringDecryptor.decrypt("");
    public static final String lowBatteryCountKey = StringDecryptor.decrypt("");
    public static final String typeShownKeyPrefix = StringDecryptor.decrypt("");
    public static final String shownCountKey = StringDecryptor.decrypt("");
    public static final String dailyShownKey = StringDecryptor.decrypt("");
    public static final String dailyLimitKey = StringDecryptor.decrypt("");
    public static String cachedSettingKey = StringDecryptor.decrypt("");
    /**
     * -1 means the setting id has not been resolved yet; once the config supplies it, the value is
     * reused for later calls unless something resets this field.
     */
    public static int cachedSettingId = -1;

    public static BaseSceneView createScene(Context context, boolean adLoaded, int sceneType) {
        return SceneFactory.createScene(context, adLoaded, sceneType);
    }

    public static SceneSettings getSetting(Context context) {
        // While the config lacks the object, the id stays -1 and the lookup repeats on every call;
        // if the object exists but lacks the id field, optInt caches 0.
        if (cachedSettingId == -1) {
            JSONObject configObj = ConfigStore.getConfig(context.getApplicationContext()).optJSONObject(StringDecryptor.decrypt(""));
            if (configObj != null) {
                cachedSettingId = configObj.optInt(StringDecryptor.decrypt("").trim(), 0);
            }
        }
        SceneSettings setting = AdManager.getInstance().getAd(cachedSettingId, SceneSettings.class);
        // A missing entry for the id yields the built-in defaults, so callers can read fields
        // without a null check.
        return setting == null ? SceneSettings.defaults() : setting;
    }

    public static void recordShown(int sceneType) {
        // Only frequency-limited types are recorded, the same types that passesTypeCheck and
        // passesDailyCheck restrict.
        if (SceneTypes.isFrequencyLimited(sceneType)) {
            recordTime(typeShownKeyPrefix + sceneType);
            incrementCount(shownCountKey);
        }
    }

    public static boolean passesTypeCheck(Context context, int sceneType) {
        if (SceneTypes.isFrequencyLimited(sceneType)) {
            SceneSettings setting = getSetting(context);
            // Interval settings are minutes: a typeInterval of 30 becomes 1,800,000 ms, so the
            // same type is refused until more than 30 minutes after its recorded show.
            if (!isIntervalElapsed(typeShownKeyPrefix + sceneType, setting.typeInterval * 60000L)) {
                return false;
            }
        }
        return true;
    }

    public static boolean passesFrequencyCheck(SceneSettings setting) {
        // Passes only when the interval has elapsed and the stored count is below saverCount; this
        // method reads both keys but does not update them.
        if (!isIntervalElapsed(batteryIntervalKey, setting.saverInterval * 60000L)) {
            return false;
        }
        return !isLimitReached(batteryCountKey, setting.saverCount);
    }

    public static boolean passesBatteryCheck(SceneSettings setting, Context context, int sceneType) {
        // Only scene type 22003 while the device is charging qualifies; the interval and cap are
        // then checked under fullScreenIntervalKey and fullScreenSecondKey.
        if (sceneType != 22003) {
            return false;
        }
        if (!com.mopub.mobileads.DeviceChecks.isCharging(context)) {
            return false;
        }
        if (!isIntervalElapsed(fullScreenIntervalKey, setting.chargingInterval * 60000L)) {
            return false;
        }
        return !isLimitReached(fullScreenSecondKey, setting.chargingCount);
    }

    // Returns true if the key already holds today's day of year; otherwise stores it.
    public static boolean isShownToday(String key) {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        // Only the day-of-year number is compared, and a missing key reads as -1, which no day
        // matches, so the first call stores today and returns false.
        int storedDay = SpHelperPool.getDefault(com.facebook.internal.AppContextHolder.getContext()).getInt(key, -1);

        if (currentDay == storedDay) {
            return true;
        }

        // The call itself marks the day, so within one day only the first caller sees false.
        SpHelperPool.getDefault(com.facebook.internal.AppContextHolder.getContext()).setInt(key, currentDay);
        return false;
    }

    // Returns true once the stored count has reached the limit.
    public static boolean isLimitReached(String key, int limit) {
        int currentCount = SpHelperPool.getDefault(com.facebook.internal.AppContextHolder.getContext()).getInt(key, 0);

        // A limit of 0 or less is reached at once, because counts default to 0.
        if (currentCount >= limit) {
            if (AdLogger.isDebug()) {
                AdLogger.log(BaseAdLoader.logTag,
                        StringDecryptor.decrypt("") + limit + StringDecryptor.decrypt("") + currentCount + StringDecryptor.decrypt("") + key);
            }
            return true;
        }

        return false;
    }

    public static boolean isIntervalElapsed(String key, long thresholdMs) {
        long currentTime = System.currentTimeMillis();
        // A key never written reads as 0, so elapsed equals the current epoch time and any
        // realistic threshold counts as passed.
        long lastRecordedTime = SpHelperPool.getDefault(com.facebook.internal.AppContextHolder.getContext()).getLong(key, 0L);
        long elapsed = currentTime - lastRecordedTime;

        // Because of the absolute value, a stored time later than now also passes once the gap
        // exceeds the threshold; a gap exactly equal to the threshold fails.
        if (Math.abs(elapsed) > thresholdMs) {
            return true;
        }

        if (AdLogger.isDebug()) {
            // The debug message splits threshold and elapsed time into whole minutes and leftover
            // seconds, e.g. 90,000 ms gives 1 and 30.
            AdLogger.log(BaseAdLoader.logTag,
                    StringDecryptor.decrypt("") + thresholdMs / 60000L + StringDecryptor.decrypt("") + thresholdMs % 60000L / 1000L
                            + StringDecryptor.decrypt("") + elapsed / 60000L + StringDecryptor.decrypt("") + elapsed % 60000L / 1000L
                            + StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + lastRecordedTime
                            + StringDecryptor.decrypt("") + currentTime);
        }
        return false;
    }

    public static void recordTime(String key) {
        long currentTime = System.currentTimeMillis();
        SpHelperPool.getDefault(com.facebook.internal.AppContextHolder.getContext()).setLong(key, currentTime);
    }

    public static boolean isFirstStyle(Context context) {
        SceneSettings setting = getSetting(context);
        return setting.styleMode == 1;
    }

    public static boolean passesDailyCheck(Context context, int sceneType) {
        if (SceneTypes.isFrequencyLimited(sceneType)) {
            // isShownToday stores today as a side effect, so the shown counter is zeroed only on
            // the first daily check; recordShown then raises it toward dailyCap.
            if (!isShownToday(dailyShownKey)) {
                SpHelperPool.getDefault(com.facebook.internal.AppContextHolder.getContext()).setInt(shownCountKey, 0);
            }
            SceneSettings setting = getSetting(context);
            // With dailyCap 5, the check after five recorded shows fails because the count 5 is >=
            // 5.
            if (isLimitReached(shownCountKey, setting.dailyCap)) {
                return false;
            }
        }
        return true;
    }

    public static boolean passesChargingCheck(SceneSettings setting) {
        if (!isIntervalElapsed(chargingIntervalKey, setting.drinkInterval * 60000L)) {
            return false;
        }
        return !isLimitReached(chargingCountKey, setting.drinkCount);
    }

    public static boolean isSecondStyle(Context context) {
        SceneSettings setting = getSetting(context);
        // This reads sceneMode, while isFirstStyle reads styleMode.
        return setting.sceneMode == 2;
    }

    public static void incrementCount(String key) {
        // A missing key starts at 0, so the first call stores 1.
        int currentCount = SpHelperPool.getDefault(com.facebook.internal.AppContextHolder.getContext()).getInt(key, 0);
        SpHelperPool.getDefault(com.facebook.internal.AppContextHolder.getContext()).setInt(key, currentCount + 1);
    }

    public static boolean passesLowBatteryCheck(SceneSettings setting) {
        if (!isIntervalElapsed(lowBatteryIntervalKey, setting.boostInterval * 60000L)) {
            return false;
        }
        return !isLimitReached(lowBatteryCountKey, setting.boostCount);
    }

    public static long getIntervalMillis(Context context) {
        // closeDelay is in seconds: a value of 5 yields 5000 ms.
        return getSetting(context).closeDelay * 1000L;
    }
}
