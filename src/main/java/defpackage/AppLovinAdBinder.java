/*
 * Puts AppLovin ads into a shared AdContainerView. A banner view goes into the emptied, centered
 * card. A native ad fills the card's text, icon and button, and its clicks and impression are
 * reported through the adapter's listener.
 */
package defpackage;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.bumptech.glide.Glide;

import unnamed.AppLovinNativeAdapter;

public class AppLovinAdBinder {
    private AdContainerView card;

    public AppLovinAdBinder(AdContainerView card) {
        this.card = card;
    }

    /**
     * The card is added to the parent without explicit layout params, so it gets the parent's
     * default params.
     */
    public void addAppLovinBanner(AppLovinAdView adView, ViewGroup parent) {
        card.removeAllViews();
        card.detachView(adView);
        card.setGravity(Gravity.CENTER);
        card.addView(adView);
        parent.addView(card);
    }

    // The SDK leaves the native ad's views and tracking to the app: the CTA opens the ad's target.
    public void bindNativeAd(final AppLovinNativeAd nativeAd, ViewGroup parent, final AppLovinNativeAdapter adapter) {
        card.sponsorText.setText(nativeAd.getTitle());
        card.bodyText.setText(nativeAd.getDescriptionText());
        card.ctaButton.setText(nativeAd.getCtaText());
        Glide.with(card.getContext()).load(nativeAd.getIconUrl()).asBitmap().into(card.icon);
        card.ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.launchClickTarget(card.getContext());
                // The adapter's listener hears of the click only after the click target has been
                // launched.
                adapter.clickListener.onClick();
            }
        });
        parent.addView(card);
        // The impression is reported as soon as the card is added to the parent, not when it first
        // appears on screen.
        adapter.clickListener.onImpression();
    }
}
