package com.bumptech.glide.request;

/**
 * The ad SDK settings the Google loader reads: dfp is true to load through DoubleClick
 * (the settings' "dfp"), false for AdMob.
 */
public class AdSdkSettings {
    public boolean dfp;

    public AdSdkSettings(boolean dfp) {
        this.dfp = dfp;
    }
}
