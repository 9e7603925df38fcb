package com.calleto.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The app's one log. Each call takes its parts in any mix (text, numbers, arrays, a throwable);
 * the first is the tag. It writes only when on: a debuggable build, or the dev switch "log"
 * (see ExternalConfig).
 */
public class AdLogger {
    private static Boolean enabled;

    public static boolean isEnabled() {
        if (enabled == null) {
            Context context = com.facebook.internal.AppContextHolder.getContext();
            if (context == null) {
                return ExternalConfig.getBoolean("log");
            }
            enabled = ExternalConfig.getBoolean("log")
                    || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return enabled;
    }

    public static boolean isLoggable() {
        return isEnabled();
    }

    public static boolean isLoggingEnabled() {
        return isEnabled();
    }

    public static boolean isDebug() {
        return isEnabled();
    }

    private static void write(int priority, Object... parts) {
        if (!isEnabled() || parts == null || parts.length == 0) {
            return;
        }
        StringBuilder message = new StringBuilder();
        Throwable error = null;
        for (int i = 1; i < parts.length; i++) {
            Object part = parts[i];
            if (part instanceof Throwable) {
                error = (Throwable) part;
                continue;
            }
            if (message.length() > 0) {
                message.append(' ');
            }
            if (part instanceof int[]) {
                message.append(java.util.Arrays.toString((int[]) part));
            } else if (part instanceof Object[]) {
                message.append(java.util.Arrays.toString((Object[]) part));
            } else {
                message.append(part);
            }
        }
        if (error != null) {
            message.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, String.valueOf(parts[0]), message.toString());
    }

    public static void log(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void d(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void debug(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void logDebug(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void i(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void info(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void logInfo(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void infoWithDetail(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void warn(Object... parts) {
        write(Log.WARN, parts);
    }

    public static void logWarn(Object... parts) {
        write(Log.WARN, parts);
    }

    public static void e(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void error(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void logError(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void print(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void record(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void recordDetail(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void recordQuad(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void logText(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void logEvent(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void logWithDetail(Object... parts) {
        write(Log.DEBUG, parts);
    }
}
