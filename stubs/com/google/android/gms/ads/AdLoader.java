/*
 * Stand-in for Google Mobile Ads' AdLoader (native ads): a load answers with an app install
 * ad when that format is asked for, else with a content ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import adstub.AdBlock;

/**
 * Loads ignore the request and the ad unit id and never fail: when the app install listener is set
 * it always gets the ad, whereas the real loader lets the served format decide.
 */
public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        load();
    }

    public void loadAd(PublisherAdRequest request) {
        load();
    }

    private void load() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                if (builder.appInstallListener != null) {
                    builder.appInstallListener.onAppInstallAdLoaded(
                            new NativeAppInstallAd(builder.context, builder.adListener));
                } else if (builder.contentListener != null) {
                    builder.contentListener.onContentAdLoaded(
                            new NativeContentAd(builder.context, builder.adListener));
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
