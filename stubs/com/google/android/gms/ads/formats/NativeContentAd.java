/*
 * Stand-in for Google Mobile Ads' NativeContentAd.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * This can be built publicly here, while the real class is abstract.
 */
public class NativeContentAd extends NativeAd {
    public NativeContentAd(Context context, AdListener adListener) {
        super(context, adListener);
    }

    public Image getLogo() {
        return getImage();
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
