package com.skrr.ness.request.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calleto.android.AdLogger;
import com.renbezo.ness.events.AdImpressionLogger;
import com.renbezo.ness.events.ClickEventLogger;
import com.skrr.ness.data.AdConfig;
import com.skrr.ness.data.AdStyle;

import unnamed.AdEventListener;
import unnamed.AdHolder;
import unnamed.LoadedAd;
import unnamed.AdListenerAdapter;
import unnamed.AdRequestBuilder;
import unnamed.ClickListener;
import unnamed.RewardListener;
import unnamed.TaskCallback;
import unnamed.TemplateConfig;

/**
 * The base of every ad network's loader. load() checks isLoadOnly(), then loads the item's format;
 * the loader puts the ad it got in one of the holder fields and calls the hooks below, which tell
 * the callback, the ad event listener and, while shown, the reward listener.
 */
public abstract class NetworkAdLoader implements LoadedAd, AdRequestBuilder {
    private static final String TAG = "AdLoader";

    /** Hears whether the load gave an ad. */
    public interface Callback {
        void onLoaded(NetworkAdLoader loader);

        void onFailed(NetworkAdLoader loader, String reason);
    }

    /** A loader's "no ad" answers, under each name the loaders call. */
    public class NoAd {
        public void onResult(Object reason) {
            NetworkAdLoader.this.onAdFailed("no ad");
        }

        public void onError(Object reason) {
            NetworkAdLoader.this.onAdFailed("no ad");
        }

        public void onAdFailed(Object reason) {
            NetworkAdLoader.this.onAdFailed("no ad");
        }

        public void onFailed(Object reason) {
            NetworkAdLoader.this.onAdFailed("no ad");
        }
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The request, under both names the loaders use. */
    protected AdConfig config;
    protected AdConfig requestData;
    /** The response's item, under each name the loaders use. */
    protected unnamed.AdConfig adConfig;
    protected unnamed.AdConfig adFormat;
    protected unnamed.AdConfig requestParams;
    protected TemplateConfig template;
    /** The loaded ad, in whichever field its loader sets. */
    protected AdHolder adHolder;
    protected AdHolder adSlot;
    protected AdHolder currentAd;
    protected AdHolder adInstance;
    protected AdHolder taskHandle;
    protected final NoAd resultCallback = new NoAd();
    protected final NoAd listener = resultCallback;
    /** Told of a house ad that may not show, and of the ad's impression. */
    protected TaskCallback responseCallback = new AdImpressionLogger();
    /** Told of each click on the ad. */
    protected ClickListener clickCallback = new ClickEventLogger();

    private AdEventListener eventListener = new AdListenerAdapter();
    private Callback callback;
    private RewardListener rewardListener;
    private boolean answered;
    private boolean seen;

    public void load(AdConfig request, unnamed.AdConfig item, Callback callback) {
        config = requestData = request;
        if (adConfig == null && adFormat == null && requestParams == null) {
            adConfig = adFormat = requestParams = item;
        }
        this.callback = callback;
        eventListener.onAdRequest(this);
        if (!isLoadOnly()) {
            onAdFailed("not loaded");
            return;
        }
        String format = getStyle().getFormat();
        if (format.equals("banner")) {
            loadBannerAd();
        } else if (format.equals("native")) {
            loadNativeAd();
        } else if (format.equals("reward")) {
            loadRewardedAd();
        } else if (usesWaitingActivity() && WaitingActivity.getInstance() == null) {
            if (WaitingActivity.whenCreated(new Runnable() {
                @Override
                public void run() {
                    loadInterstitialAd();
                }
            })) {
                showWaitingActivity();
            }
        } else {
            loadInterstitialAd();
        }
    }

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public AdStyle getStyle() {
        unnamed.AdConfig item = adConfig != null ? adConfig : adFormat != null ? adFormat : requestParams;
        return item != null ? item.getStyle() : AdStyle.awk_native;
    }

    @Override
    public AdHolder getAdHolder() {
        for (AdHolder holder : new AdHolder[]{adHolder, adSlot, currentAd, adInstance, taskHandle}) {
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public void onVisible() {
        onImpression();
    }

    /** Shows the loaded ad; rewards and the close go to the listener. False when nothing shows. */
    public boolean show(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
        AdHolder holder = getAdHolder();
        return holder != null && holder.isAvailable();
    }

    protected abstract boolean isLoadOnly();

    protected abstract void loadBannerAd();

    protected abstract void loadNativeAd();

    protected abstract void loadInterstitialAd();

    protected void loadRewardedAd() {
        loadInterstitialAd();
    }

    protected void onAdLoaded() {
        if (answered) {
            return;
        }
        answered = true;
        if (getAdHolder() == null) {
            answered = false;
            onAdFailed("no ad");
            return;
        }
        AdLogger.log(TAG, "loaded", getStyle());
        eventListener.onAdFinish(true, this, this);
        if (callback != null) {
            callback.onLoaded(this);
        }
    }

    protected void onAdFailed(String reason) {
        if (answered) {
            return;
        }
        answered = true;
        leaveWaitingActivity();
        AdLogger.log(TAG, "failed", getStyle(), reason);
        eventListener.onAdFail(reason, this);
        eventListener.onAdFinish(false, this, this);
        if (callback != null) {
            callback.onFailed(this, reason);
        }
    }

    protected void onAdClicked() {
        clickCallback.onClick(config, template);
        eventListener.onAdClick(this, this);
    }

    protected void onAdClosed() {
        leaveWaitingActivity();
        eventListener.onAdClose(this, this);
        if (rewardListener != null) {
            rewardListener.onAdDismissed();
        }
    }

    /** The flag is the loaders' own: false when the reward was granted. */
    protected void onReward(boolean failed) {
        eventListener.onRewarded(this, this);
        if (rewardListener != null) {
            rewardListener.onRewarded(failed);
        }
    }

    protected void onAdOpened() {
        onImpression();
    }

    protected void onAdDisplayed() {
        onImpression();
    }

    protected void onAdShown() {
        onImpression();
    }

    protected void onImpression() {
        if (!seen) {
            seen = true;
            responseCallback.onStart(config, template);
            eventListener.onAdShow(this, this);
        }
    }

    protected String formatPosition(int code) {
        return "position " + (config != null ? config.getPosition() : -1) + " code " + code;
    }

    /** Opens the blank activity full-screen ads load from. */
    protected void showWaitingActivity() {
        if (WaitingActivity.getInstance() == null && config != null) {
            Intent intent = new Intent(config.getContext(), WaitingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            config.getContext().startActivity(intent);
        }
    }

    /** MoPub interstitials and Mintegral interstitial videos load and show from WaitingActivity. */
    private boolean usesWaitingActivity() {
        return getStyle() == AdStyle.mopub_interstitial || getStyle() == AdStyle.mtg_interstitial_video;
    }

    private void leaveWaitingActivity() {
        if (usesWaitingActivity() && WaitingActivity.getInstance() != null) {
            WaitingActivity.getInstance().finish();
        }
    }

    protected void logAdEvent(String event, AdStyle style) {
        AdLogger.log(TAG, event, style);
    }
}
