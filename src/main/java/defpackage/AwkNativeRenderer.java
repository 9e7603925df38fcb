package defpackage;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.vYh112jf;
import com.renbezo.ness.NessStrings;
import com.calleto.android.AdLogger;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlideTransition;
import unnamed.AwkAd;

public class AwkNativeRenderer {

    private AdContainerView container;

    public AwkNativeRenderer(AdContainerView container) {
        this.container = container;
    }

    public void bindAwkNative(final AwkAd ad, final ViewGroup adContainer) {
        vYh112jf.lfW_22h1(container.getContext())
                .wOTo2kkN(ad.getIconUrl()).jdew34c().wOTo2kkN(container.icon);
        container.sponsorText.setText(ad.getTitle());
        container.bodyText.setText(ad.getDescription());
        container.ctaButton.setText(ad.getCallToAction());
        if (container.bannerImage != null) {
            container.bannerImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    vYh112jf.lfW_22h1(container.getContext()).wOTo2kkN(ad.getImageUrl())
                            .jdew34c().wOTo2kkN(new com.bumptech.glide.request.target.jdew34c<Bitmap>() {
                        @Override
                        public void wOTo2kkN(Bitmap bitmap, GlideTransition<? super Bitmap> transition) {
                            if (AdLogger.isLoggable()) {
                                AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""));
                            }
                            container.bannerImage.setImageBitmap(bitmap);
                            container.bannerImage.setLayoutParams(container.fitLayoutParams(container.bannerImage, container.bannerImage.getWidth(), bitmap.getWidth(), bitmap.getHeight()));
                        }
                    });
                    container.bannerImage.removeOnLayoutChangeListener(this);
                }
            });
        }
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adContainer);
        ad.registerViews(container.getContext(), clickableViews);
        adContainer.addView(container);
    }

}
