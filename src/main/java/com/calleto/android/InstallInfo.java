package com.calleto.android;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * An id made once per install and kept in the default preferences.
 */
public class InstallInfo {
    private static InstallInfo instance;
    private final String installId;

    private InstallInfo(Context context) {
        SpHelper prefs = SpHelperPool.getDefault(context);
        String id = prefs.getString("install_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.commitString("install_id", id);
        }
        installId = id;
    }

    public static synchronized InstallInfo getInstance(Context context) {
        if (instance == null) {
            instance = new InstallInfo(context);
        }
        return instance;
    }

    public String getInstallId() {
        return installId;
    }
}
