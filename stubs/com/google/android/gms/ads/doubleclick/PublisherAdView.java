/*
 * Stand-in for Google Mobile Ads' DoubleClick PublisherAdView (banner): the first size given
 * is the one served.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class PublisherAdView extends BaseAdView {
    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSize = adSizes[0];
    }

    public void loadAd(PublisherAdRequest request) {
        load();
    }
}
