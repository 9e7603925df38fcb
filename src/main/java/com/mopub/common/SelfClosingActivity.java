package com.mopub.common;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.LoadedAd;

/**
 * Blank activity that closes itself shortly after being resumed.
 */
public class SelfClosingActivity extends Activity {
    /**
     * Handler bound to the main looper at creation; it carries the delayed close.
     */
    private Handler handler;
    private static LoadedAd currentAd;

    public void finish() {
        super.finish();
        // Zero resources turn off the exit animation, so the closing is not seen.
        overridePendingTransition(0, 0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // translucent nav bar (API 19)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // translucent status (API 19)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // An empty TextView is the whole content; nothing is ever drawn in it.
        View view = new TextView(this);
        setContentView(view);

        handler = new Handler();
    }

    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        currentAd = null;
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();

        // Each resume posts a fresh close, so the activity finishes 600 ms after every return to
        // the foreground.
        final long SAFETY_DELAY_TIME_MS = 600;
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, SAFETY_DELAY_TIME_MS);
    }
}
