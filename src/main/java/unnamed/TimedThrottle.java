/*
 * Time and count gates backed by a default preference store obtained from the application context.
 * Times are checked against a stored timestamp or against ServerClock's last recorded times, using
 * server time or the device clock as a flag chooses. Counters are read on the calling thread and
 * written either inline or on TaskRunner, so a read right after an async write may still see the
 * old value.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

import static com.renbezo.ness.NessStrings.lookup;
import static com.calleto.android.AdLogger.isEnabled;
import static com.calleto.android.AdLogger.logInfo;
import static com.calleto.android.SpHelperPool.getDefault;

public class TimedThrottle {

    private static String dayKeyPrefix = lookup("");
    private static String timePrefix = lookup("");

    /**
     * True when the absolute gap between now and the stored time exceeds elapsed; a missing key
     * reads as 0. Example: elapsed 600000 with a stored time 540000 ms ago is not exceeded, so it
     * logs and returns false.
     */
    public static boolean isStoredTimeExceeded(String storeKey, long elapsed, boolean server, int ord) {
        long now = server ? ServerClock.getInstance().now() : System.currentTimeMillis();
        long stored = getDefault(com.facebook.internal.AppContextHolder.getContext()).getLong(storeKey, 0L);
        long gap = now - stored;
        if (Math.abs(gap) > elapsed) {
            return true;
        }
        // Only the not-exceeded case is logged, with elapsed and gap split into minutes (/60000)
        // and seconds (%60000/1000).
        if (isEnabled()) {
            logInfo(lookup(""),
                    lookup("") + elapsed / 60000 + lookup("") + elapsed % 60000 / 1000 + lookup("") + gap / 60000 + lookup("") + gap % 60000 / 1000 + lookup("") + storeKey + lookup("") + stored + lookup("") + ord + lookup("") + now);
        }
        return false;
    }

    /**
     * Same test as isStoredTimeExceeded, but the reference is ServerClock's last server or last
     * local time, picked by the same flag as now.
     */
    public static boolean isElapsedExceeded(long elapsed, boolean server, int ord) {
        long now = server ? ServerClock.getInstance().now() : System.currentTimeMillis();
        long last = server ? ServerClock.getInstance().lastServerTime() : ServerClock.getInstance().lastLocalTime();
        long gap = now - last;
        if (Math.abs(gap) > elapsed) {
            return true;
        }
        if (isEnabled()) {
            logInfo(lookup(""),
                    lookup("") + elapsed / 60000 + lookup("") + elapsed % 60000 / 1000 + lookup("") + gap / 60000 + lookup("") + gap % 60000 / 1000 + lookup("") + last + lookup("") + ord + lookup("") + now);
        }
        return false;
    }

    /**
     * Written asynchronously, so an immediate isStoredTimeExceeded may still read the previous
     * time.
     */
    public static void recordTime(String storeKey, boolean server) {
        putLongAsync(storeKey, server ? ServerClock.getInstance().now() : System.currentTimeMillis());
    }

    // Counts
    public static boolean hasCountAtLeast(String storeKey, int repeatAt, int initial) {
        return getCount(storeKey, initial) >= repeatAt;
    }

    /**
     * Reads now but writes later, so two quick calls can read the same value and store only one
     * increment.
     */
    public static void incrementCountAsync(String storeKey, int initial) {
        putIntAsync(storeKey, getCount(storeKey, initial) + 1);
    }

    public static void incrementCount(String storeKey, int initial) {
        putCount(storeKey, getCount(storeKey, initial) + 1);
    }

    /**
     * The first call on a given day of the year stores that day and returns false, and later calls
     * that day return true. Year is not compared, and the default -1 never matches a real day.
     */
    public static boolean isAlreadyMarkedToday(String storeKey) {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int was = getCount(dayKeyPrefix + storeKey, -1);
        if (day == was) {
            return true;
        }
        putIntAsync(dayKeyPrefix + storeKey, day);
        return false;
    }

    public static int getCount(String key, int defVal) {
        return getDefault(com.facebook.internal.AppContextHolder.getContext()).getInt(key, defVal);
    }

    /**
     * The write is dropped if no application context is available when the task runs.
     */
    public static void putIntAsync(final String key, final int count) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                Context cxt = com.facebook.internal.AppContextHolder.getContext();
                if (cxt == null) {
                    return;
                }
                getDefault(cxt).setInt(key, count);
            }
        });
    }

    /**
     * Writes on the calling thread, unlike putIntAsync.
     */
    public static void putCount(String storeKey, int count) {
        getDefault(com.facebook.internal.AppContextHolder.getContext()).setInt(storeKey, count);
    }

    public static long getLong(String key, long defVal) {
        return getDefault(com.facebook.internal.AppContextHolder.getContext()).getLong(key, defVal);
    }

    public static void putLongAsync(final String key, final long val) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                Context ctx = com.facebook.internal.AppContextHolder.getContext();
                if (ctx == null) {
                    return;
                }
                getDefault(ctx).setLong(key, val);
            }
        });
    }

    public static void putBooleanAsync(final String key, final boolean val) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                Context ctx = com.facebook.internal.AppContextHolder.getContext();
                if (ctx == null) {
                    return;
                }
                getDefault(ctx).setBoolean(key, val);
            }
        });
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return getDefault(com.facebook.internal.AppContextHolder.getContext()).getBoolean(key, defVal);
    }

}
