/*
 * Stand-in for MoPub's native NativeAd: the plain block's content (the network's name as title,
 * a body line, a call-to-action word), drawn by the renderer it was loaded with; prepare reports
 * the impression and makes the view answer clicks.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.AdBlock;

public class NativeAd {
    final AdBlock block = AdBlock.MOPUB;
    MoPubAdRenderer renderer = new MoPubStaticNativeAdRenderer();
    private MoPubNativeEventListener listener;

    NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, this);
    }

    public void prepare(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        if (listener != null) {
            listener.onImpression(view);
        }
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
