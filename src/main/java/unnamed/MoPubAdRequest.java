/*
 * Loads banner, native, interstitial and rewarded ads through the MoPub SDK for one configured ad
 * unit. Each load method builds the matching SDK object, attaches a listener that turns SDK
 * callbacks into the base class's onAdLoaded, onAdFailed, onAdShown, onAdClicked, onAdClosed and
 * onReward, and sets currentAd to an adapter before reporting a load. The unit id comes from
 * requestParams, while context, position and the optional AdCallback come from the inherited
 * config. Banner, interstitial and native requests run through mainHandler; the rewarded path runs
 * on the calling thread.
 */
package unnamed;

import android.app.Activity;
import android.location.Location;
import android.support.annotation.NonNull;
import android.view.View;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.renbezo.ness.NessStrings;
import com.skrr.ness.request.base.NetworkAdLoader;
import com.skrr.ness.request.base.WaitingActivity;
import com.calleto.android.AdLogger;

import java.util.EnumSet;
import java.util.Set;

public class MoPubAdRequest extends NetworkAdLoader {

    /**
     * The stored config supplies the unit id that every load method passes to the SDK.
     */
    public MoPubAdRequest(AdConfig config) {
        requestParams = config;
    }

    /**
     * Without a connection, reports failure with a null reason straight to listener and returns
     * false.
     */
    @Override
    protected boolean isLoadOnly() {
        if (!Connectivity.isConnected()) {
            AdLogger.error(
                    NessStrings.lookup(""),
                    NessStrings.lookup(""));
            listener.onAdFailed(null);
            return false;
        }
        return true;

    }

    /**
     * The whole banner, from view creation to loadAd, is built inside the posted runnable, so the
     * view is created on mainHandler's thread.
     */
    @Override protected void loadBannerAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final MoPubView banner = new MoPubView(config.getContext());
                banner.setAdUnitId(requestParams.getUnitId());
                banner.setBannerAdListener(new MoPubView.BannerAdListener() {
                    @Override public void onBannerLoaded(MoPubView moPubView) {
                        // currentAd must be set before onAdLoaded so the base class finds the
                        // loaded banner when notified.
                        currentAd = new BannerAdHolder(banner);
                        MoPubAdRequest.super.onAdLoaded();
                    }

                    @Override public void onBannerFailed(MoPubView moPubView,
                                                         MoPubErrorCode moPubErrorCode) {
                        MoPubAdRequest.super.onAdFailed(moPubErrorCode.toString());
                    }

                    @Override public void onBannerClicked(MoPubView moPubView) {
                        MoPubAdRequest.super.onAdClicked();
                    }

                    // Expansion is reported as a show; collapse produces no callback, so banners
                    // never reach onAdClosed.
                    @Override public void onBannerExpanded(MoPubView moPubView) {
                        MoPubAdRequest.super.onAdShown();
                    }

                    @Override public void onBannerCollapsed(MoPubView moPubView) {
                        // ignored.
                    }
                });
                banner.loadAd();
            }
        });

    }

    /**
     * Needs a renderer from the config's AdCallback; a missing callback or renderer fails at once
     * without any network request.
     */
    @SuppressWarnings("all") @Override protected void loadNativeAd() {
        final AdCallback adCallback = config.getAdCallback();
        String keywords = adCallback != null ? adCallback.keywords : null;
        MoPubAdRenderer adRenderer = adCallback != null ? adCallback.renderer : null;

        if (adRenderer == null) {
            AdLogger.error(
                    NessStrings.lookup(""),
                    NessStrings.lookup("") + config.getPosition(),
                    NessStrings.lookup(""));
            super.onAdFailed(NessStrings.lookup(""));
            return;
        }

        // Caller-supplied assets win; otherwise six standard assets are requested, from title to
        // star rating.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = adCallback.desiredAssets != null ?
                adCallback.desiredAssets :
                EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                        RequestParameters.NativeAdAsset.TEXT,
                        RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                        RequestParameters.NativeAdAsset.MAIN_IMAGE,
                        RequestParameters.NativeAdAsset.ICON_IMAGE,
                        RequestParameters.NativeAdAsset.STAR_RATING);

        Location location = adCallback.location;

        final MoPubNative adLoader = new MoPubNative(
                config.getContext(), requestParams.getUnitId(),
                new MoPubNative.MoPubNativeNetworkListener() {
                    // Only the first of load or fail reaches the base class; any later callback to
                    // this listener instance is dropped.
                    private boolean handled = false;

                    @Override public void onNativeLoad(NativeAd nativeAd) {
                        if (handled) {
                            return;
                        }
                        handled = true;
                        // Impression and click hooks are attached before onAdLoaded, so events
                        // after the ad is shown map to onAdShown and onAdClicked.
                        nativeAd.setMoPubNativeEventListener(
                                new NativeAd.MoPubNativeEventListener() {
                                    @Override
                                    public void onImpression(View view) {
                                        MoPubAdRequest.super.onAdShown();
                                    }

                                    @Override public void onClick(View view) {
                                        MoPubAdRequest.super.onAdClicked();
                                    }
                                });
                        currentAd = new MoPubNativeAdapter(nativeAd);
                        MoPubAdRequest.super.onAdLoaded();
                    }

                    @Override public void onNativeFail(NativeErrorCode nativeErrorCode) {
                        if (handled) {
                            return;
                        }
                        handled = true;
                        MoPubAdRequest.super.onAdFailed(nativeErrorCode.toString());
                    }
                });

        // The renderer is registered before the request is made; only makeRequest is posted, while
        // MoPubNative itself is built on the calling thread.
        adLoader.registerAdRenderer(adRenderer);

        final RequestParameters requestParameters = new RequestParameters.Builder()
                .keywords(keywords)
                .location(location)
                .desiredAssets(desiredAssets)
                .build();

        mainHandler.post(new Runnable() {
            @Override public void run() {
                adLoader.makeRequest(requestParameters);
            }
        });
    }

    @Override protected void loadInterstitialAd() {
        // The SDK interstitial needs an Activity, so the waiting activity is shown first and its
        // instance read right after; if none exists yet the load fails.
        showWaitingActivity();
        final Activity activity = WaitingActivity.getInstance();
        if (activity == null) {
            // Unlike the other failure paths, this error is logged only when logging is enabled;
            // the failure is reported either way.
            if (AdLogger.isEnabled()) {
                AdLogger.error(NessStrings.lookup(""),
                        NessStrings.lookup("") + config.getPosition(),
                        NessStrings.lookup(""));
            }
            super.onAdFailed(NessStrings.lookup(""));
            return;
        }

        mainHandler.post(new Runnable() {
            @Override public void run() {
                final MoPubInterstitial interstitial = new MoPubInterstitial(activity, requestParams.getUnitId());
                interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
                        // The adapter wraps the interstitial so it can be shown later through
                        // currentAd.
                        currentAd = new MoPubInterstitialAdapter(interstitial);
                        MoPubAdRequest.super.onAdLoaded();
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial,
                                                    MoPubErrorCode moPubErrorCode) {
                        MoPubAdRequest.super.onAdFailed(moPubErrorCode.toString());
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
                        MoPubAdRequest.super.onAdShown();
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
                        MoPubAdRequest.super.onAdClicked();
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
                        // Dismissal is the only signal that ends an interstitial, reported as
                        // onAdClosed.
                        MoPubAdRequest.super.onAdClosed();
                    }
                });
                interstitial.load();
            }
        });
    }

    @Override protected void loadRewardedAd() {
        // Rewarded video requires the config context itself to be an Activity; any other context
        // fails immediately.
        Activity activity = config.getContext() instanceof Activity ?
                (Activity) config.getContext() : null;
        if (activity == null) {
            AdLogger.error(NessStrings.lookup(""),
                    NessStrings.lookup("") + config.getPosition(),
                    NessStrings.lookup(""));
            super.onAdFailed(NessStrings.lookup(""));
            return;
        }
        // MoPub.onCreate is passed the activity before the listener is set and the video loaded.
        MoPub.onCreate(activity);
        // Registered through a static SDK setter, and no callback compares its adUnitId argument
        // with this request's unit; only load success and failure are guarded by handled.
        MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
            private boolean handled = false;
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                if (handled) {
                    return;
                }
                handled = true;
                // The adapter keeps only the unit id rather than an SDK object, since rewarded
                // videos are addressed by unit id.
                currentAd = new MoPubRewardedAdapter(requestParams.getUnitId());
                MoPubAdRequest.super.onAdLoaded();
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId,
                                                   @NonNull MoPubErrorCode errorCode) {
                if (handled) {
                    return;
                }
                handled = true;
                MoPubAdRequest.super.onAdFailed(errorCode.toString());
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                MoPubAdRequest.super.onAdShown();
            }

            // Playback errors produce no callback to the base class.
            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId,
                                                     @NonNull MoPubErrorCode errorCode) {
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                MoPubAdRequest.super.onAdClicked();
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                MoPubAdRequest.super.onAdClosed();
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds,
                                                 @NonNull MoPubReward reward) {
                // Completion is the only place a reward is reported.
                MoPubAdRequest.super.onReward(false);
            }
        });
        // Called directly on the current thread, unlike the banner, native and interstitial
        // requests posted to mainHandler.
        MoPubRewardedVideos.loadRewardedVideo(requestParams.getUnitId());
    }
}
