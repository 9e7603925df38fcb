/*
 * Stand-in for MoPub's MoPubInterstitial: ready after a load; show answers shown, then
 * dismissed.
 */
package com.mopub.mobileads;

import android.app.Activity;

import adstub.AdBlock;

public class MoPubInterstitial {
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                // In this stub, dismissed comes straight after shown, whereas MoPub's dismissed
                // waits for the user to close the ad.
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        return true;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
