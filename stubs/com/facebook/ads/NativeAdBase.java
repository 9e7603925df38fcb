/*
 * Stand-in for Audience Network's NativeAdBase. A load answers loaded; the ad holds its
 * content once made: the network's name as advertiser, a body line, a call-to-action word, the
 * plain block as cover and icon. Registering views makes them answer clicks.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import adstub.AdBlock;

public abstract class NativeAdBase implements Ad {
    final Context context;
    private final List<View> registered = new ArrayList<>();
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    public String getAdvertiserName() {
        return AdBlock.AUDIENCE_NETWORK.name;
    }

    public String getAdBodyText() {
        return AdBlock.AUDIENCE_NETWORK.body;
    }

    public String getAdCallToAction() {
        return AdBlock.CALL_TO_ACTION;
    }

    void register(List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAdBase.this);
                }
            }
        };
        for (View view : clickableViews) {
            if (view != null) {
                view.setOnClickListener(click);
                registered.add(view);
            }
        }
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }

    public static class Image {
        public int getWidth() {
            return AdBlock.WIDTH;
        }

        public int getHeight() {
            return AdBlock.HEIGHT;
        }
    }
}
