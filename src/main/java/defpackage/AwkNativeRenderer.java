/*
 * Fills the container's shared widgets from an AwkAd. Glide loads the icon, and the title,
 * description and call-to-action go into the text views. After the banner image's first layout,
 * the ad image is loaded into it and sized with fitLayoutParams. The whole adContainer is
 * registered as the clickable view, and the container is then added to it.
 */
package defpackage;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.renbezo.ness.NessStrings;
import com.calleto.android.AdLogger;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.AwkAd;

public class AwkNativeRenderer {

    private AdContainerView container;

    public AwkNativeRenderer(AdContainerView container) {
        this.container = container;
    }

    public void bindAwkNative(final AwkAd ad, final ViewGroup adContainer) {
        // container.icon and the three text views are used without null checks, unlike
        // bannerImage.
        Glide.with(container.getContext())
                .load(ad.getIconUrl()).asBitmap().into(container.icon);
        container.sponsorText.setText(ad.getTitle());
        container.bodyText.setText(ad.getDescription());
        container.ctaButton.setText(ad.getCallToAction());
        if (container.bannerImage != null) {
            // Waiting for a layout change gives bannerImage a real width for fitLayoutParams to
            // scale from.
            container.bannerImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    Glide.with(container.getContext()).load(ad.getImageUrl())
                            .asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                            if (AdLogger.isLoggable()) {
                                AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""));
                            }
                            container.bannerImage.setImageBitmap(bitmap);
                            container.bannerImage.setLayoutParams(container.fitLayoutParams(container.bannerImage, container.bannerImage.getWidth(), bitmap.getWidth(), bitmap.getHeight()));
                        }
                    });
                    // The listener is removed after its first call, so the image loads only once
                    // even though setLayoutParams in onResourceReady causes another layout.
                    container.bannerImage.removeOnLayoutChangeListener(this);
                }
            });
        }
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adContainer);
        ad.registerViews(container.getContext(), clickableViews);
        // The container must have no parent at this point; renderAd detaches it before dispatching
        // here.
        adContainer.addView(container);
    }

}
