/*
 * Stand-in for Google Analytics' install referrer receiver: logs the intent and its referrer.
 */
package com.google.android.apps.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AnalyticsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AnalyticsReceiver", intent + " referrer=" + intent.getStringExtra("referrer"));
    }
}
