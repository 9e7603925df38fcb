/*
 * Stand-in for Google Mobile Ads' native ad base: the served ad's texts and images (the
 * network's name as headline, a body line, a call-to-action word, the plain block as icon
 * and image).
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

import adstub.AdBlock;

public abstract class NativeAd {
    final AdListener adListener;
    private final Image image;

    NativeAd(Context context, AdListener adListener) {
        this.adListener = adListener;
        this.image = new Image(AdBlock.GOOGLE.image(context));
    }

    public CharSequence getHeadline() {
        return AdBlock.GOOGLE.name;
    }

    public CharSequence getBody() {
        return AdBlock.GOOGLE.body;
    }

    public CharSequence getCallToAction() {
        return AdBlock.CALL_TO_ACTION;
    }

    Image getImage() {
        return image;
    }

    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return null;
        }
    }
}
