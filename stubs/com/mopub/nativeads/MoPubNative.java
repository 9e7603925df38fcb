/*
 * Stand-in for MoPub's MoPubNative: a request answers with a native ad on the main looper,
 * drawn by the renderer registered.
 */
package com.mopub.nativeads;

import android.content.Context;

import adstub.AdBlock;

public class MoPubNative {
    private final MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest(RequestParameters requestParameters) {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                NativeAd ad = new NativeAd();
                ad.renderer = renderer;
                listener.onNativeLoad(ad);
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
