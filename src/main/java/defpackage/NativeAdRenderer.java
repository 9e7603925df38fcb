/*
 * Binds Facebook Audience Network ads into an AdContainerView owner and attaches that owner to a
 * parent view. renderFbNative and renderFbNativeBanner fill the shared text views, optionally add
 * an AdChoicesView, build the clickable views from clickMode and re-register the ad.
 * renderFbBanner instead replaces the owner's children with a ready AdView. For full native ads,
 * hideViews first makes the media view visible and hides the other image views, and only then is a
 * cover-image listener attached.
 */
package defpackage;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.renbezo.ness.NessStrings;
import com.calleto.android.AdLogger;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRenderer {
    /**
     * The container every method writes into; each render call adds it to the given parent.
     */
    AdContainerView owner;

    public NativeAdRenderer(AdContainerView bindView) {
        this.owner = bindView;
    }

    public void renderFbNative(NativeAd nativeAd, ViewGroup parentView, int drawableId, boolean showChoices, int clickMode) {
        this.owner.ctaButton.setText(nativeAd.getAdCallToAction());
        this.owner.sponsorText.setText(nativeAd.getAdvertiserName());
        this.owner.bodyText.setText(nativeAd.getAdBodyText());
        // Must run before addCoverLayoutListener, because it makes mediaView visible and the
        // listener is attached only to a visible mediaView.
        hideViews();
        addCoverLayoutListener(nativeAd, drawableId);
        List<View> clickableViews = new ArrayList();
        clickableViews.add(this.owner.ctaButton);
        // clickMode 1 adds the banner area, texts and icon to the button, and 3 adds the root
        // view. Other values leave only the button clickable.
        if (clickMode == 1) {
            clickableViews.add(this.owner.bannerParent);
            clickableViews.add(this.owner.sponsorText);
            clickableViews.add(this.owner.bodyText);
            clickableViews.add(this.owner.icon);
        } else if (clickMode == 3) {
            clickableViews.add(this.owner.rootView);
        }
        // Any earlier registration is dropped before registering again, so the same ad can be
        // rebound to this owner.
        nativeAd.unregisterView();
        // The owner is registered as the ad view, with mediaView and icon as the SDK's media and
        // icon views.
        nativeAd.registerViewForInteraction(this.owner, this.owner.mediaView, this.owner.icon, clickableViews);
        if (showChoices) {
            AdChoicesView adChoicesView = new AdChoicesView(this.owner.getContext(), nativeAd, true);
            this.owner.choicesContainer.addView(adChoicesView);
            // The container's background is cleared once the choices view is inside it.
            this.owner.choicesContainer.setBackgroundDrawable(null);
        }
        parentView.addView(this.owner);
    }

    public void renderFbNativeBanner(NativeBannerAd nativeBannerAd, ViewGroup viewGroup, boolean showChoices, int clickMode) {
        this.owner.ctaButton.setText(nativeBannerAd.getAdCallToAction());
        this.owner.sponsorText.setText(nativeBannerAd.getAdvertiserName());
        this.owner.bodyText.setText(nativeBannerAd.getAdBodyText());
        if (showChoices) {
            AdChoicesView adChoicesView = new AdChoicesView(this.owner.getContext(), nativeBannerAd, true);
            this.owner.choicesContainer.addView(adChoicesView);
            this.owner.choicesContainer.setBackgroundDrawable(null);
        }
        viewGroup.addView(this.owner);
        List<View> clickableViews = new ArrayList();
        clickableViews.add(this.owner.ctaButton);
        if (clickMode == 1) {
            clickableViews.add(this.owner.bannerParent);
            clickableViews.add(this.owner.sponsorText);
            clickableViews.add(this.owner.bodyText);
            clickableViews.add(this.owner.icon);
            // Banner ads also make fbIcon clickable in mode 1, since fbIcon is the icon view they
            // register.
            clickableViews.add(this.owner.fbIcon);
        } else if (clickMode == 3) {
            clickableViews.add(this.owner.rootView);
        }
        nativeBannerAd.unregisterView();
        // Unlike the full native path, this registers the passed viewGroup rather than the owner;
        // the owner was added to it just above.
        nativeBannerAd.registerViewForInteraction(viewGroup, this.owner.fbIcon, clickableViews);
    }

    /**
     * Despite the name, this shows mediaView and hides bannerImage and admobMediaView. Each view
     * may be null and is then skipped.
     */
    public void hideViews() {
        if (this.owner.mediaView != null) {
            this.owner.mediaView.setVisibility(View.VISIBLE);
            if (AdLogger.isLoggable()) {
                AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""));
            }
        }
        if (this.owner.bannerImage != null) {
            this.owner.bannerImage.setVisibility(View.GONE);
        }
        if (this.owner.admobMediaView != null) {
            this.owner.admobMediaView.setVisibility(View.GONE);
        }
    }

    public void renderFbBanner(AdView adView, ViewGroup parentView) {
        // Cleared first so the owner holds only the centered AdView.
        this.owner.removeAllViews();
        this.owner.detachView(adView);
        this.owner.setGravity(Gravity.CENTER);
        this.owner.addView(adView);
        parentView.addView(this.owner);
    }

    /**
     * Switches the icon slot to fbIcon and hides the standard icon; null views are skipped.
     */
    public void showBannerParts() {
        if (this.owner.fbIcon != null) {
            this.owner.fbIcon.setVisibility(View.VISIBLE);
        }
        if (this.owner.icon != null) {
            this.owner.icon.setVisibility(View.GONE);
        }
    }

    protected void addCoverLayoutListener(NativeAd nativeAd, int drawableId) {
        // Attaches only when mediaView is visible and the ad has a cover image. The listener gets
        // this renderer, the image and drawableId.
        if (this.owner.isVisible(this.owner.mediaView)) {
            NativeAdBase.Image adCoverImage = nativeAd.getAdCoverImage();
            if (adCoverImage != null) {
                this.owner.mediaView.addOnLayoutChangeListener(new AdCoverLayoutListener(this, adCoverImage, drawableId));
            }
        }
    }
}
