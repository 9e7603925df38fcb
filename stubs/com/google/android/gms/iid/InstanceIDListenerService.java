/*
 * Stand-in for Play services' InstanceID listener service: a started service that logs each
 * intent it is given and calls onTokenRefresh() for the InstanceID action; onTokenRefresh() logs.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class InstanceIDListenerService extends Service {
    private static final String TAG = "InstanceID";

    public void onTokenRefresh() {
        Log.d(TAG, "onTokenRefresh");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "start " + intent);
        if (intent != null && "com.google.android.gms.iid.InstanceID".equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
