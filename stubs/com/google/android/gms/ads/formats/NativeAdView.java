/*
 * Stand-in for Google Mobile Ads' native ad view base: setting the ad makes each asset view
 * open the ad on a click, and fills the media view with the plain block.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

import adstub.AdBlock;

public abstract class NativeAdView extends FrameLayout {
    final Set<View> assetViews = new LinkedHashSet<>();
    private MediaView mediaView;

    NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setImageView(View view) {
        assetViews.add(view);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
        assetViews.add(mediaView);
    }

    public void setNativeAd(final NativeAd ad) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.adListener != null) {
                    ad.adListener.onAdOpened();
                }
            }
        };
        for (View view : assetViews) {
            if (view != null) {
                view.setOnClickListener(click);
            }
        }
        if (mediaView != null) {
            mediaView.removeAllViews();
            mediaView.addView(AdBlock.GOOGLE.view(getContext()), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }
}
