/*
 * Stand-in for Mintegral's MTGInterstitialHandler: a preload answers loaded; showing the loaded
 * ad answers shown, then closed.
 */
package com.mintegral.msdk.out;

import android.content.Context;

import java.util.Map;

import adstub.AdBlock;

/**
 * The context and properties are ignored, and show() displays nothing, at once reporting shown and
 * then closed.
 */
public class MTGInterstitialHandler {
    private InterstitialListener listener;
    private boolean loaded;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onInterstitialLoadSuccess();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialShowSuccess();
                    listener.onInterstitialClosed();
                }
            }
        });
    }
}
