/*
 * Loads Mintegral native, static interstitial and interstitial-video ads for the NetworkAdLoader
 * base class. Each SDK listener callback is turned into one of the base hooks onAdLoaded,
 * onAdFailed, onAdClicked, onImpression or onAdClosed. isLoadOnly reports failure and returns
 * false when the SDK is absent or the device runs Android 8.0. Each load builds an SDK handler,
 * wraps it in an adapter that is stored in adInstance when loading succeeds, and then starts the
 * request. The video path first shows a waiting activity and needs that Activity to build its
 * handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.skrr.ness.request.base.NetworkAdLoader;
import com.skrr.ness.request.base.WaitingActivity;
import com.calleto.android.AdLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MintegralAdRequest extends NetworkAdLoader {

    /**
     * Stores the configuration in the inherited adConfig field; the unit id and ad type are read
     * from it at load time.
     */
    public MintegralAdRequest(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @Override
    protected boolean isLoadOnly() {
        // Both rejections call listener.onFailed(null) before returning false, so the listener is
        // told of the failure without an error message.
        if(!SdkChecker.hasMintegral()){
            AdLogger.warn("AdRequest", "未接入Mintegral SDK");
            this.listener.onFailed(null);
            return false;
        }

        // Only API level 26 exactly is rejected; API 27 (Android 8.1) and newer pass this check.
        if(Build.VERSION_CODES.O == Build.VERSION.SDK_INT){
            AdLogger.warn("AdRequest", "8.0不支持Mintegral");
            this.listener.onFailed(null);
            return false;
        }

        return true;
    }

    @Override
    protected void loadBannerAd() {

    }

    @Override
    protected void loadNativeAd() {
        // The native properties come from the unit id, and the handler is built with the loader
        // config's context.
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(adConfig.getUnitId());
        MtgNativeHandler mtgNativeHandler = new MtgNativeHandler(properties, config.getContext());

        // Wraps the handler; the loaded or clicked campaign is stored on it later.
        final MtgAdData adData = new MtgAdData(mtgNativeHandler);

        mtgNativeHandler.setAdListener(new NativeListener.NativeAdListener() {

            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                // Only the first campaign in the list is used. adInstance is set before
                // onAdLoaded() so the callback can see it.
                adData.campaign = list.get(0);
                adInstance = adData;
                // The call must be qualified: inside this listener the name onAdLoaded resolves to
                // the listener's own two-argument method, so the loader's no-argument method is
                // reached through MintegralAdRequest.super.
                MintegralAdRequest.super.onAdLoaded();
            }

            @Override
            public void onAdLoadError(String s) {
                onAdFailed(s);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                // The clicked campaign replaces the stored one before the click is reported.
                adData.campaign = campaign;
                onAdClicked();
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onLoggingImpression(int i) {

            }
        });

        mtgNativeHandler.load();
    }

    @Override
    protected void loadInterstitialAd() {
        // Ad types flagged as Mintegral interstitial use the static full-screen handler; every
        // other type loads an interstitial video.
        if(adConfig.getAdType().isMtgInterstitial()){
            loadFullScreen();
        }else {
            loadFullVideo();
        }
    }

    /**
     * 加载全屏
     */
    private void loadFullScreen() {
        Map<String, Object> properties = new HashMap<>();
        // The full-screen handler receives its unit id through the "unit_id" property key.
        properties.put("unit_id", adConfig.getUnitId());

        MTGInterstitialHandler interstitialHandler = new MTGInterstitialHandler(config.getContext(), properties);
        final MtgFullScreenAdapter adapter = new MtgFullScreenAdapter(interstitialHandler);

        interstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                // Set before onAdLoaded() so the loaded callback finds the adapter.
                adInstance = adapter;
                onAdLoaded();
            }

            @Override
            public void onInterstitialLoadFail(String s) {
                onAdFailed(s);
            }

            @Override
            public void onInterstitialAdClick() {
                onAdClicked();
            }

            @Override
            public void onInterstitialShowSuccess() {
                onImpression();
            }

            @Override
            public void onInterstitialShowFail(String s) {

            }

            @Override
            public void onInterstitialClosed() {
                onAdClosed();
            }
        });

        // preload() starts the request; success, failure and later show events arrive through the
        // listener set above.
        interstitialHandler.preload();
    }

    /**
     * 加载视频
     */
    private void loadFullVideo() {
        // The waiting activity is shown and its instance read here, before the runnable is posted,
        // so the runnable checks the activity as it was at this moment.
        showWaitingActivity();

        final Activity activity = WaitingActivity.getInstance();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLogger.debug("AdRequest", "[mId:"+config.getPosition(), "]requestMtgFullVideo check activity:" + activity);
                // The video handler is built from an Activity, so without one the load fails at
                // once.
                if(activity == null){
                    if(AdLogger.isDebug())
                        logAdEvent("缺少 Activity",adConfig.getAdType());
                    onAdFailed("requset MtgInteristitialVideoAd needs Activity");
                    return;
                }

                MTGInterstitialVideoHandler handler = new MTGInterstitialVideoHandler(activity, adConfig.getUnitId());
                final MtgInterstitialAdapter videoAdapter = new MtgInterstitialAdapter(handler);

                handler.setInterstitialVideoListener(new InterstitialVideoListener() {
                    @Override
                    public void onLoadSuccess(String s) {

                    }

                    @Override
                    public void onVideoLoadSuccess(String s) {
                        // Only the video-ready callback reports the ad as loaded; onLoadSuccess
                        // above does nothing.
                        adInstance = videoAdapter;
                        onAdLoaded();
                    }

                    @Override
                    public void onVideoLoadFail(String s) {
                        onAdFailed(s);
                    }

                    @Override
                    public void onAdShow() {
                        onImpression();
                    }

                    @Override
                    public void onShowFail(String s) {

                    }

                    @Override
                    public void onVideoAdClicked(String s) {
                        onAdClicked();
                    }

                    @Override
                    public void onVideoComplete(String s) {

                    }

                    @Override
                    public void onEndcardShow(String s) {

                    }

                    @Override
                    public void onAdClose(boolean b) {
                        // The close flag is ignored; every close reports onAdClosed().
                        onAdClosed();
                    }
                });

                handler.load();
            }
        });
    }

    @Override
    protected void loadRewardedAd() {

    }
}
