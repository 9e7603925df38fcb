/*
 * Stand-in for Mintegral's MtgNativeHandler: a load answers one campaign on the main looper; a
 * click on a registered view answers clicked, then the click's redirection (started, and
 * finished on the main looper).
 */
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstub.AdBlock;

/**
 * The properties are ignored here: load() always answers one campaign with template 0 and never an
 * error, and a click opens no link, passing a null URL to both redirection callbacks.
 */
public class MtgNativeHandler {
    private NativeListener.NativeAdListener adListener;
    private NativeListener.NativeTrackingListener trackingListener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    public void load() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(Collections.singletonList(new Campaign()), 0);
                }
            }
        });
    }

    public void registerView(View view, List<View> views, final Campaign campaign) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClick(campaign);
                }
                if (trackingListener != null) {
                    trackingListener.onStartRedirection(campaign, null);
                    AdBlock.post(new Runnable() {
                        @Override
                        public void run() {
                            trackingListener.onFinishRedirection(campaign, null);
                        }
                    });
                }
            }
        };
        view.setOnClickListener(click);
        for (View each : views) {
            each.setOnClickListener(click);
        }
    }
}
