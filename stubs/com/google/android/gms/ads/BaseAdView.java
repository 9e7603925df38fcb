/*
 * Stand-in for Google Mobile Ads' banner view base (AdView, PublisherAdView): a load shows
 * the plain block; a click on it opens the ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstub.AdBlock;

/**
 * The ad unit id is ignored, and loads never go to the network or fail, so onAdFailedToLoad is
 * never called, unlike the real view.
 */
public abstract class BaseAdView extends FrameLayout {
    protected AdSize adSize;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    protected void load() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                View block = AdBlock.GOOGLE.view(getContext());
                block.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }
                    }
                });
                removeAllViews();
                addView(block, adSize == null ? LayoutParams.MATCH_PARENT : adSize.getWidthInPixels(getContext()),
                        adSize == null ? LayoutParams.MATCH_PARENT : adSize.getHeightInPixels(getContext()));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
