/*
 * Stand-in for Audience Network's AdView (banner): it shows the plain block once made; a load
 * answers loaded and a click on it answers clicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstub.AdBlock;

public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId) {
        super(context);
        addView(AdBlock.AUDIENCE_NETWORK.view(context), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }
}
