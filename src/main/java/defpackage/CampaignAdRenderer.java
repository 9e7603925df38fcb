/*
 * Fills an AdContainerView from a Mintegral campaign and hands it to the SDK handler for click
 * tracking. A tracking listener shows the card's loading state while a click redirects, and hides
 * it when the redirect finishes or fails. The icon and texts are set at once, while the banner
 * image waits for its first layout so its width is known. The card is then added to the container
 * and registered with clickable views chosen by mode.
 */
package defpackage;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.renbezo.ness.NessStrings;
import com.bumptech.glide.Glide;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.calleto.android.AdLogger;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.MtgAdData;

public class CampaignAdRenderer {
    private AdContainerView card;

    public CampaignAdRenderer(AdContainerView card) {
        this.card = card;
    }

    public void bindCampaign(MtgNativeHandler mtgHandler, ViewGroup container, int mode, MtgAdData mtgData) {
        mtgHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {
            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                // Returns true so the default loading dialog is intercepted; the card's own
                // loading state is driven by the redirection callbacks below.
                return true;
            }

            @Override
            public void onShowLoading(Campaign campaign) {

            }

            @Override
            public void onDismissLoading(Campaign campaign) {

            }

            @Override
            public void onStartRedirection(Campaign campaign, String s) {
                AdLogger.logEvent(NessStrings.lookup(""), NessStrings.lookup(""));
                card.showLoading();
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {
                AdLogger.logEvent(NessStrings.lookup(""), NessStrings.lookup(""));
                card.hideLoading();
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {
                AdLogger.logEvent(NessStrings.lookup(""), NessStrings.lookup(""));
                // A failed redirect also hides loading, so the card never stays stuck in its
                // loading state.
                card.hideLoading();
            }

            @Override
            public void onDownloadStart(Campaign campaign) {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadFinish(Campaign campaign) {

            }
        });
        final Campaign campaign = mtgData.campaign;
        // Glide loads the icon asynchronously, bound to the card's context, so it may appear after
        // the method returns.
        Glide.with(card.getContext())
                .load(campaign.getIconUrl())
                .asBitmap()
                .into(card.icon);
        card.sponsorText.setText(campaign.getAppName());
        card.bodyText.setText(campaign.getAppDesc());
        card.ctaButton.setText(campaign.getAdCall());

        if (card.bannerImage != null) {
            // Loading waits for layout, because before layout bannerImage.getWidth() is 0 and
            // fitLayoutParams would get no usable width.
            card.bannerImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Glide.with(card.getContext())
                            .load(campaign.getImageUrl())
                            .asBitmap()
                            .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                    if (AdLogger.isEnabled()) {
                                        AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""));
                                    }

                                    card.bannerImage.setImageBitmap(resource);
                                    // New layout params come from the view's laid-out width
                                    // together with the bitmap's width and height.
                                    card.bannerImage.setLayoutParams(card.fitLayoutParams(card.bannerImage
                                            , card.bannerImage.getWidth(), resource.getWidth(), resource.getHeight()));
                                }
                            });
                    // Removed right after the load starts, so each bind loads the banner once even
                    // if layout changes again.
                    card.bannerImage.removeOnLayoutChangeListener(this);
                }
            });
        }
        // Added only after the layout listener is in place, so the first layout after attaching
        // triggers the banner load.
        container.addView(card);

        List<View> canInteractViews = new ArrayList<>();
        // Mode 1 makes the texts and icon clickable, and mode 3 makes the whole card clickable.
        // Any other mode leaves only the call-to-action button, which registerView always gets.
        switch (mode) {
            case 1:
                canInteractViews.add(card.sponsorText);
                canInteractViews.add(card.bodyText);
                canInteractViews.add(card.icon);
                break;
            case 3:
                canInteractViews.add(card);
                break;
            default:
                break;
        }
        mtgHandler.registerView(card.ctaButton, canInteractViews, campaign);
    }
}
