/*
 * Stand-in for AppLovin's AppLovinAdService: a load answers received on the main looper.
 */
package com.applovin.sdk;

import adstub.AdBlock;

public class AppLovinAdService {
    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        receive(listener);
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        receive(listener);
    }

    /**
     * Every load succeeds, whatever the size or zone; failedToReceiveAd is never called, unlike
     * the SDK.
     */
    private void receive(final AppLovinAdLoadListener listener) {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                listener.adReceived(new AppLovinAd() {
                });
            }
        });
    }
}
