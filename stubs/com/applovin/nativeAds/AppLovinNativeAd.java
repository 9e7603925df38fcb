/*
 * Stand-in for AppLovin's AppLovinNativeAd, for the card's binder: the network's name as
 * title, a body line and a call-to-action word; no image address and no click target.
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
        return AdBlock.APPLOVIN.body;
    }

    public String getCtaText() {
        return AdBlock.CALL_TO_ACTION;
    }

    public String getIconUrl() {
        return null;
    }

    public void launchClickTarget(Context context) {
    }
}
