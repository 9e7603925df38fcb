/*
 * Stand-in for Google Mobile Ads' InterstitialAd: loaded after a load; show answers opened,
 * then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

import adstub.AdBlock;

/**
 * No screen is shown: show() calls onAdOpened and onAdClosed back to back, and the ad unit id is
 * ignored.
 */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        load();
    }

    protected void load() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }
}
