/*
 * Stand-in for Audience Network's NativeBannerAd: registering fills the icon with the plain
 * block.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import adstub.AdBlock;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, ImageView iconView, List<View> clickableViews) {
        if (iconView != null) {
            iconView.setImageDrawable(AdBlock.AUDIENCE_NETWORK.image(context));
        }
        register(clickableViews);
    }
}
