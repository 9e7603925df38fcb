/*
 * Builds the Audience Network ad that matches the requested kind, attaches a listener and starts
 * loading it. Each listener turns the SDK's callbacks into the base loader's lifecycle calls. On
 * load, it first stores an adapter for the ad in adSlot and only then reports onAdLoaded, so
 * adSlot is set before anyone is told; errors pass on the SDK's message. A banner request becomes
 * a native request unless the style asks for a Facebook banner, and a native request picks a
 * native banner or a full native ad by style.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.skrr.ness.request.base.NetworkAdLoader;

/**
 * Loads Audience Network ads: native, native banner and banner ads for the cards, interstitials
 * and rewarded videos.
 */
public class FacebookAdLoader extends NetworkAdLoader {

    public FacebookAdLoader(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @Override
    protected boolean isLoadOnly() {
        // Returns the current connectivity state as this loader's load-only flag.
        return Connectivity.isConnected();
    }

    @Override
    protected void loadBannerAd() {
        // A style that is not a Facebook banner falls back to the native path, which uses the same
        // card listener.
        if (!adConfig.getStyle().isFbBanner()) {
            loadNativeAd();
            return;
        }
        // The banner view is created and loaded on the main handler's thread, whereas the native,
        // interstitial and rewarded paths run on the caller's thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdView adView = new AdView(config.getContext(), adConfig.getUnitId());
                adView.setAdListener(new CardListener());
                adView.loadAd();
            }
        });
    }

    @Override
    protected void loadNativeAd() {
        // A native banner style gets a NativeBannerAd and every other style gets a full NativeAd;
        // both share NativeAdBase and the card listener.
        NativeAdBase nativeAd = adConfig.getStyle().isFbNativeBanner()
                ? new NativeBannerAd(config.getContext(), adConfig.getUnitId())
                : new NativeAd(config.getContext(), adConfig.getUnitId());
        nativeAd.setAdListener(new CardListener());
        nativeAd.loadAd();
    }

    @Override
    protected void loadInterstitialAd() {
        // Final so the listener can wrap this same object in the adapter once it has loaded.
        final InterstitialAd interstitialAd = new InterstitialAd(config.getContext(), adConfig.getUnitId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adSlot = new FbInterstitialAdapter(interstitialAd);
                FacebookAdLoader.super.onAdLoaded();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                FacebookAdLoader.super.onAdFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookAdLoader.super.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The SDK's impression log is reported as shown, while onInterstitialDisplayed is
                // reported separately as displayed.
                FacebookAdLoader.super.onAdShown();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                FacebookAdLoader.super.onAdDisplayed();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                FacebookAdLoader.super.onAdClosed();
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void loadRewardedAd() {
        final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(config.getContext(), adConfig.getUnitId());
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adSlot = new RewardedVideoAdapter(rewardedVideoAd);
                FacebookAdLoader.super.onAdLoaded();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                FacebookAdLoader.super.onAdFailed(adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookAdLoader.super.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                FacebookAdLoader.super.onAdShown();
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Finishing the video grants the reward; the false argument goes to the base
                // loader unchanged.
                FacebookAdLoader.super.onReward(false);
            }

            @Override
            public void onRewardedVideoClosed() {
                FacebookAdLoader.super.onAdClosed();
            }
        });
        rewardedVideoAd.loadAd();
    }

    /** Hears a native, native banner or banner ad for a card. */
    private class CardListener implements NativeAdListener {
        @Override
        public void onAdLoaded(Ad ad) {
            // Banner views, native ads and native banner ads all get this same holder type, tagged
            // with the style so they can be told apart.
            adSlot = new FbAdHolder(ad, adConfig.getStyle());
            FacebookAdLoader.super.onAdLoaded();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            FacebookAdLoader.super.onAdFailed(adError.getErrorMessage());
        }

        @Override
        public void onAdClicked(Ad ad) {
            FacebookAdLoader.super.onAdClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            FacebookAdLoader.super.onAdShown();
        }

        /**
         * No action is needed here; the loaded state is reported once, in onAdLoaded.
         */
        @Override
        public void onMediaDownloaded(Ad ad) {
        }
    }
}
