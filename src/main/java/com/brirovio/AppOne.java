package com.brirovio;

import android.app.Application;
import android.content.Context;

import com.calleto.android.FeatureGate;

import unnamed.AppStartup;

public class AppOne extends Application {
    private static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, with the bare base context.
        AppStartup.init(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the gated init, which reads it back through getAppContext.
        appContext = this;
        if (FeatureGate.isEnabled(this)) {
            AppStartup.init(this, AppOne.getAppContext());
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
