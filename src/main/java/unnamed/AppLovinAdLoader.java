/*
 * Loads AppLovin banner, native, interstitial and rewarded ads for one configured format, wraps
 * each result in an adapter stored as adSlot, and reports load, failure, display, click, close and
 * reward events to the NetworkAdLoader base callbacks. isLoadOnly reports an error and returns
 * false when offline. Every load path shares the adLoaded flag, so only the first success or
 * failure callback across all of them is acted on. Zone ids longer than three characters select
 * zone-based requests for interstitial and rewarded ads.
 */
package unnamed;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.renbezo.ness.NessStrings;
import com.skrr.ness.request.base.NetworkAdLoader;
import com.calleto.android.AdLogger;

import java.util.List;
import java.util.Map;

public class AppLovinAdLoader extends NetworkAdLoader {

    /**
     * Set by the first load result callback; later success or failure callbacks return early.
     * Nothing in this class clears it.
     */
    private boolean adLoaded;

    /**
     * Stores the config as adFormat, which supplies the zone id; context and size are read from
     * the inherited config field instead.
     */
    public AppLovinAdLoader(AdConfig adConfig) {
        this.adFormat = adConfig;
    }

    /**
     * Returns true when a network connection exists; otherwise logs an error, notifies the
     * listener with a null error and returns false.
     */
    @Override
    protected boolean isLoadOnly() {

        if (!Connectivity.isConnected()) {
            AdLogger.logError(NessStrings.lookup(""), NessStrings.lookup(""));

            listener.onError(null);

            return false;
        }

        return true;
    }

    /**
     * Builds an AppLovinAdView sized from the config, wires its load, click and display callbacks
     * to the base class, then requests one ad.
     */
    @Override
    protected void loadBannerAd() {
        AppLovinAdSize size = AppLovinAdSize.BANNER;

        AdSizeHolder sizeHolder = config.getSizeHolder();

        // Falls back to AppLovinAdSize.BANNER when there is no size holder or it carries no size.
        if (sizeHolder != null && sizeHolder.adSize != null) {
            size = sizeHolder.adSize;
        }

        final AppLovinAdView adView = new AppLovinAdView(size, config.getContext());

        // Only the first adReceived or failedToReceiveAd is handled; once adLoaded is true, both
        // return immediately.
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (adLoaded) {
                    return;
                } else {
                    adLoaded = true;
                }

                // adSlot is set before onAdLoaded is called, so the slot is in place by the time
                // the load is reported.
                adSlot = new AppLovinBannerAdapter(adView);

                // The qualified super call reaches the NetworkAdLoader implementation from inside
                // the anonymous listener.
                AppLovinAdLoader.super.onAdLoaded();
            }

            @Override
            public void failedToReceiveAd(int i) {
                if (adLoaded) {
                    return;
                } else {
                    adLoaded = true;
                }

                // The SDK's integer error code is passed through formatPosition before being
                // reported as the failure.
                AppLovinAdLoader.super.onAdFailed(formatPosition(i));
            }
        });

        adView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                AppLovinAdLoader.super.onAdClicked();
            }
        });

        adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                AppLovinAdLoader.super.onAdDisplayed();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                // Hiding the banner is reported as a close.
                AppLovinAdLoader.super.onAdClosed();
            }
        });

        // Starts the request; the listeners above are attached first so the result reaches them.
        adView.loadNextAd();

    }

    /**
     * Requests a single native ad through the SDK's native ad service and, on success, places the
     * first item of the returned list into the adapter before exposing the adapter as adSlot.
     */
    @Override
    protected void loadNativeAd() {
        final AppLovinNativeAdapter nativeAdapter = new AppLovinNativeAdapter(config.getContext());
        // Impressions and clicks reported by the adapter map to onAdDisplayed and onAdClicked.
        nativeAdapter.clickListener = new AppLovinNativeAdapter.ClickListener() {
            @Override
            public void onImpression() {
                AppLovinAdLoader.super.onAdDisplayed();
            }

            @Override
            public void onClick() {
                AppLovinAdLoader.super.onAdClicked();
            }
        };

        AppLovinSdk.getInstance(
                config.getContext()).getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
            @Override
            public void onNativeAdsLoaded(List<AppLovinNativeAd> list) {
                if (adLoaded) {
                    return;
                } else {
                    adLoaded = true;
                }

                // One ad is requested, so index 0 is the only item read.
                nativeAdapter.ad = list.get(0);

                adSlot = nativeAdapter;
                AppLovinAdLoader.super.onAdLoaded();
            }

            @Override
            public void onNativeAdsFailedToLoad(int i) {
                if (adLoaded) {
                    return;
                } else {
                    adLoaded = true;
                }

                AppLovinAdLoader.super.onAdFailed(formatPosition(i));
            }
        });
    }

    /**
     * Creates the interstitial dialog up front, attaches its display and click listeners, then
     * loads the ad content separately; the loaded ad is stored in the adapter, which holds both
     * the dialog and the ad.
     */
    @Override
    protected void loadInterstitialAd() {
        AppLovinInterstitialAdDialog adDialog =
                AppLovinInterstitialAd.create(AppLovinSdk.getInstance(config.getContext()), config.getContext());
        final AppLovinInterstitialAdapter interstitialAdapter = new AppLovinInterstitialAdapter(adDialog);

        adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                AppLovinAdLoader.super.onAdDisplayed();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                AppLovinAdLoader.super.onAdClosed();
            }
        });

        adDialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                AppLovinAdLoader.super.onAdClicked();
            }
        });

        // Zone ids longer than three characters load by zone; for example, a four-character id
        // takes this branch, while an id of three or fewer characters loads a generic
        // interstitial-sized ad and does not use the id.
        if (adFormat.getZoneId().length() > 3) {
            AppLovinSdk.getInstance(config.getContext()).getAdService().loadNextAdForZoneId(
                    adFormat.getZoneId(), new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            if (adLoaded) {
                                return;
                            } else {
                                adLoaded = true;
                            }

                            interstitialAdapter.loadedAd = appLovinAd;

                            adSlot = interstitialAdapter;
                            AppLovinAdLoader.super.onAdLoaded();
                        }

                        @Override
                        public void failedToReceiveAd(int i) {
                            if (adLoaded) {
                                return;
                            } else {
                                adLoaded = true;
                            }

                            AppLovinAdLoader.super.onAdFailed(formatPosition(i));
                        }
                    });
        } else {
            AppLovinSdk.getInstance(config.getContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL,
                    new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) {
                            if (adLoaded) {
                                return;
                            } else {
                                adLoaded = true;
                            }

                            interstitialAdapter.loadedAd = appLovinAd;

                            adSlot = interstitialAdapter;
                            AppLovinAdLoader.super.onAdLoaded();
                        }

                        @Override
                        public void failedToReceiveAd(int i) {
                            if (adLoaded) {
                                return;
                            } else {
                                adLoaded = true;
                            }

                            AppLovinAdLoader.super.onAdFailed(formatPosition(i));
                        }
                    });
        }
    }

    /**
     * Builds an incentivized interstitial, hands it to an AppLovinRewardedAd holder along with
     * listeners, then preloads it; the holder becomes adSlot when the preload succeeds.
     */
    @Override
    protected void loadRewardedAd() {
        AppLovinIncentivizedInterstitial rewardedAd;

        // Same length rule as interstitials: an id over three characters creates the ad for that
        // zone; otherwise a default ad is created and the zone id is set as its user identifier.
        if (adFormat.getZoneId().length() > 3) {
            rewardedAd = AppLovinIncentivizedInterstitial.create(adFormat.getZoneId(),
                    AppLovinSdk.getInstance(config.getContext()));
        } else {
            rewardedAd = AppLovinIncentivizedInterstitial.create(config.getContext());
            rewardedAd.setUserIdentifier(adFormat.getZoneId());
        }

        final AppLovinRewardedAd rewardedHolder = new AppLovinRewardedAd(config.getContext(), rewardedAd);
        // Click, display and hide events are routed to the base callbacks through listeners stored
        // on the holder.
        rewardedHolder.clickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                AppLovinAdLoader.super.onAdClicked();
            }
        };

        rewardedHolder.displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                AppLovinAdLoader.super.onAdDisplayed();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                AppLovinAdLoader.super.onAdClosed();
            }
        };

        rewardedHolder.videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {

            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

            }
        };

        rewardedHolder.videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {

            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

            }
        };

        // A verified reward is reported with onReward(false); the reward details map is not read.
        rewardedHolder.rewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                AppLovinAdLoader.super.onReward(false);
            }
        };

        // Preloading uses the same first-result guard as the other formats; only success exposes
        // the holder as adSlot.
        rewardedAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (adLoaded) {
                    return;
                } else {
                    adLoaded = true;
                }

                adSlot = rewardedHolder;
                AppLovinAdLoader.super.onAdLoaded();
            }

            @Override
            public void failedToReceiveAd(int i) {
                if (adLoaded) {
                    return;
                } else {
                    adLoaded = true;
                }

                AppLovinAdLoader.super.onAdFailed(formatPosition(i));
            }
        });
    }
}
