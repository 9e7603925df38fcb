/*
 * Stand-in for AppLovin's AppLovinNativeAd, for the card's binder: the network's name as
 * title; the served ad has no other text, no image address and no click target.
 */
package com.applovin.nativeAds;

import android.content.Context;

import adstub.AdBlock;

public class AppLovinNativeAd {
    AppLovinNativeAd() {
    }

    public String getTitle() {
        return AdBlock.APPLOVIN.name;
    }

    public String getDescriptionText() {
        return null;
    }

    public String getCtaText() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public void launchClickTarget(Context context) {
    }
}
