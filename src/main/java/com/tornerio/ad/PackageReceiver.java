/*
 * Watches package broadcasts, and for one specific action takes the package name from the intent
 * data and passes it to InstallTracker.trackInstall.
 */
package com.tornerio.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renbezo.ness.NessStrings;
import com.calleto.android.AdLogger;

public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (!TextUtils.isEmpty(action) &&
                NessStrings.lookup("").equals(action)) {
            // getData() is used without a null check, so a matching intent must carry data.
            final String packageName = intent.getData().getSchemeSpecificPart();
            AdLogger.print(NessStrings.lookup(""), NessStrings.lookup("") + packageName);
            InstallTracker.trackInstall(context, packageName);
        }

    }
}
