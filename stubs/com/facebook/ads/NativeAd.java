/*
 * Stand-in for Audience Network's NativeAd: registering fills the media view and icon with the
 * plain block.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import adstub.AdBlock;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    /**
     * No impression is logged here, where Audience Network logs one when the registered ad view is
     * shown.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView adIconView,
                                           List<View> clickableViews) {
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(AdBlock.AUDIENCE_NETWORK.view(context),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (adIconView != null) {
            adIconView.setImageDrawable(AdBlock.AUDIENCE_NETWORK.image(context));
        }
        register(clickableViews);
    }
}
