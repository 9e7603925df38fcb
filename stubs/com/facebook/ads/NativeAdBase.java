/*
 * Stand-in for Audience Network's NativeAdBase. Nothing in the app loads Audience Network ads,
 * so a stand-in ad holds its content once made: the network's name as advertiser, the plain
 * block as cover and icon. Registering views makes them clickable.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import adstub.AdBlock;

public abstract class NativeAdBase {
    final Context context;
    private final List<View> registered = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
        this.context = context;
    }

    public String getAdvertiserName() {
        return AdBlock.AUDIENCE_NETWORK.name;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    void register(List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
