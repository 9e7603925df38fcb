package com.calleto.android;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryInfo {

    /**
     * The device's RAM in bytes.
     */
    public static long getTotalMemory() {
        Context context = com.facebook.internal.AppContextHolder.getContext();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }
}
