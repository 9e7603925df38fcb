/*
 * Stand-in for AppLovin's AppLovinNativeAdService: a load answers the ads asked for on the
 * main looper.
 */
package com.applovin.nativeAds;

import java.util.ArrayList;
import java.util.List;

import adstub.AdBlock;

public class AppLovinNativeAdService {
    public void loadNativeAds(final int count, final AppLovinNativeAdLoadListener listener) {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new AppLovinNativeAd());
                }
                listener.onNativeAdsLoaded(ads);
            }
        });
    }
}
