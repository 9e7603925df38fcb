/*
 * Stand-in for Audience Network's RewardedVideoAd. Nothing in the app loads or listens to one,
 * so the stand-in's ad is loaded once made and a show has no one to answer.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd {
    private boolean loaded = true;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        return true;
    }
}
