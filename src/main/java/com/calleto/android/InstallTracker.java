/*
 * Records the first time the app runs by storing a millisecond timestamp in a file in the app's
 * files directory, and reports install age in days from it. The first call in a process reads that
 * file once. If no positive value is found, it writes the given time and marks this as a first
 * install. The result is cached in a static field for the rest of the process.
 */
package com.calleto.android;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class InstallTracker {

    public static class InstallInfo {
        boolean firstInstall;
        long installTime;

        private InstallInfo(boolean firstInstall, long installTime) {
            this.firstInstall = firstInstall;
            this.installTime = installTime;
        }

        public int getDays(long nowTime) {
            if (installTime == nowTime) {
                return 1;
            }
            if (nowTime > installTime) {
                // Whole elapsed days plus one, so the install day counts as day 1: 36 hours later
                // gives 1 + 1 = 2.
                int days = (int) ((nowTime - installTime) / (1000 * 60 * 60 * 24)) + 1;
                if (days < 1) {
                    days = 1;
                }
                return days;
            }
            return 1;
        }

        /**
         * Returns true at most once per instance, then false on every later call.
         */
        public synchronized boolean takeFirstInstall() {
            boolean result = firstInstall;
            firstInstall = false;
            return result;
        }
    }

    private static InstallInfo info;


    public static synchronized InstallInfo getInstallInfo(Context context, long now) {
        if (info != null) {
            return info;
        }
        long activeTime = readActiveTime(context);
        // Missing, non-numeric or non-positive stored values all read as 0, so this branch treats
        // them as a first install and overwrites the file.
        if (activeTime > 0) {
            info = new InstallInfo(false, activeTime);
        } else {
            saveActiveTime(context, "" + now);
            info = new InstallInfo(true, now);
        }

        return info;

    }

    public static synchronized int getInstallDays(Context context, long nowTime) {
        if (info == null) {
            long activeTime = readActiveTime(context);
            if (activeTime > 0) {
                info = new InstallInfo(false, activeTime);
            } else {
                saveActiveTime(context, "" + nowTime);
                info = new InstallInfo(true, nowTime);
            }
        }
        return info.getDays(nowTime);
    }

    private static synchronized long readActiveTime(Context context) {
        String dir = context.getFilesDir().getPath() + File.separator;
        String timestamp = FileUtils.readFile(dir, "app_active_time", false);
        if (TextUtils.isEmpty(timestamp)) {
            return 0;
        }
        try {
            long activateTime = Long.valueOf(timestamp);
            if (activateTime <= 0) {
                return 0;
            }
            return activateTime;
        } catch (Exception ex) {
            return 0;
        }
    }

    private static synchronized void saveActiveTime(Context context, String time) {
        String dir = context.getFilesDir().getPath() + File.separator;
        FileUtils.writeFile(dir, "app_active_time", time, false);
    }
}
