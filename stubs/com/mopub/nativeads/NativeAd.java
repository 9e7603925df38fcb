/*
 * Stand-in for MoPub's native NativeAd: its view is the plain block; prepare reports the
 * impression and makes the view answer clicks.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adstub.AdBlock;

public class NativeAd {
    private MoPubNativeEventListener listener;

    NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return new TextView(context);
    }

    public void renderAdView(View view) {
        AdBlock.MOPUB.render((TextView) view);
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
