/*
 * Stand-in for AppLovin's AppLovinAdView (banner): a load shows the plain block and answers
 * received; a click on it answers clicked.
 */
package com.applovin.adview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import adstub.AdBlock;

public class AppLovinAdView extends FrameLayout {
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
    }

    public void setAdLoadListener(AppLovinAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The display listener is dropped, so adDisplayed and adHidden never fire here, unlike the
     * AppLovin SDK, which reports both.
     */
    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
    }

    /**
     * Every load succeeds, and the size given to the constructor is ignored; failedToReceiveAd is
     * never called, where SDK loads can fail.
     */
    public void loadNextAd() {
        AdBlock.post(new Runnable() {
            @Override
            public void run() {
                final AppLovinAd ad = new AppLovinAd() {
                };
                View block = AdBlock.APPLOVIN.view(getContext());
                block.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.adClicked(ad);
                        }
                    }
                });
                removeAllViews();
                addView(block, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                if (loadListener != null) {
                    loadListener.adReceived(ad);
                }
            }
        });
    }
}
