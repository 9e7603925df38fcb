/*
 * Puts MoPub ads into a shared card and the card into a parent. A MoPubView goes into the emptied,
 * centered card. A native ad's view is built by the SDK.
 */
package defpackage;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.NativeAd;

public class MoPubRenderer {
    private AdContainerView card;

    public MoPubRenderer(AdContainerView card) {
        this.card = card;
    }

    public void addMoPubView(MoPubView moPubView, ViewGroup parent) {
        card.removeAllViews();
        card.detachView(moPubView);
        card.setGravity(Gravity.CENTER);
        card.addView(moPubView);
        parent.addView(card);
    }

    // The SDK draws the native ad: its view, rendered and prepared, fills the emptied card.
    public void addNativeAd(NativeAd nativeAd, ViewGroup parent) {
        card.removeAllViews();
        // The card is passed as the parent the SDK builds the ad view for.
        View adView = nativeAd.createAdView(card.getContext(), card);
        nativeAd.renderAdView(adView);
        nativeAd.prepare(adView);
        card.addView(adView);
        parent.addView(card);
    }
}
