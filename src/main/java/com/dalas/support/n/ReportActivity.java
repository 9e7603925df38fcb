package com.dalas.support.n;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.calleto.android.AdLogger;

/**
 * Starts, from the foreground, the service a background start could not (SERVICE_COMPONENT_NAME),
 * then finishes.
 */
public class ReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentName component = getIntent().getParcelableExtra("SERVICE_COMPONENT_NAME");
        if (component != null) {
            try {
                startService(new Intent().setComponent(component));
            } catch (Throwable e) {
                AdLogger.logError("ReportActivity", "start failed", e);
            }
        }
        finish();
    }
}
