/*
 * Stand-in for Google Mobile Ads' NativeAppInstallAd.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * This can be built publicly here, while the real class is abstract.
 */
public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(Context context, AdListener adListener) {
        super(context, adListener);
    }

    public Image getIcon() {
        return getImage();
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
