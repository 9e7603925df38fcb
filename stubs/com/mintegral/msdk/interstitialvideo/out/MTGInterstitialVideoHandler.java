/*
 * Stand-in for Mintegral's MTGInterstitialVideoHandler: a load answers the campaign, then the
 * video loaded; ready after that; showing answers shown, then closed (watched to the end).
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;

import adstub.AdBlock;

/**
 * No video plays here: show() at once reports shown and a close watched to the end, and the
 * activity is ignored.
 */
public class MTGInterstitialVideoHandler {
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onLoadSuccess(unitId);
                    listener.onVideoLoadSuccess(unitId);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdClose(true);
                }
            }
        });
    }
}
