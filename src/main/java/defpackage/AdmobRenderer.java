/*
 * Puts ads from Google's mobile ads SDK into one AdContainerView card and adds the result to a
 * parent layout. Banner views go inside the emptied, centered card, and the card is sized to the
 * ad in pixels. Native install and content ads work the other way round: their text, icon and
 * image fill the card's own views, and the card goes inside the SDK's native ad view, which the
 * card stores and reuses. updateMediaVisibility chooses between the Admob media view and the
 * banner image; each bind then checks which one is visible to pick setupMediaLayout or
 * fitMediaImage. The mode argument decides which views take clicks.
 */
package defpackage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renbezo.ness.NessStrings;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.calleto.android.AdLogger;

import java.util.List;

public class AdmobRenderer {
    /**
     * The single card that every bind call fills; it is set once in the constructor, so repeated
     * binds reuse its child views.
     */
    private AdContainerView card;

    public AdmobRenderer(AdContainerView cardView) {
        this.card = cardView;
    }

    /**
     * Adds the card to the parent with layout params equal to the ad size in pixels, so the card
     * is exactly as large as the banner. For example, a 320x50 dp size on a 2.0-density screen
     * gives 640x100 px.
     */
    public void bindAdView(AdView adView, ViewGroup parent) {
        AdSize adSize = adView.getAdSize();

        // Clears any earlier ad out of the card. The new view then goes to the card's detachView
        // before addView, because ViewGroup.addView throws if the child still has another parent.
        card.removeAllViews();

        card.detachView(adView);
        card.setGravity(Gravity.CENTER);
        card.addView(adView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(adSize.getWidthInPixels(card.getContext()),
                adSize.getHeightInPixels(card.getContext()));
        parent.addView(card, params);
    }

    /**
     * Same steps as bindAdView, for an Ad Manager PublisherAdView.
     */
    public void bindPublisherAdView(PublisherAdView adView, ViewGroup parent) {
        AdSize adSize = adView.getAdSize();

        card.removeAllViews();

        card.detachView(adView);
        card.setGravity(Gravity.CENTER);
        card.addView(adView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(adSize.getWidthInPixels(card.getContext()),
                adSize.getHeightInPixels(card.getContext()));
        parent.addView(card, params);
    }

    /**
     * Fills the card from the install ad and wraps it in a NativeAppInstallAdView, then adds that
     * view to the parent. setNativeAd comes only after every asset view is registered on the
     * wrapper, so the SDK knows which views belong to the ad.
     */
    public void bindAppInstallAd(NativeAppInstallAd install, int imageId, ViewGroup parent, int mode) {
        card.sponsorText.setText(install.getHeadline());
        card.bodyText.setText(install.getBody());
        card.ctaButton.setText(install.getCallToAction());
        loadImage(install.getIcon(), card.icon);

        // Must run before the isVisible checks below, since those checks read the visibility this
        // call sets.
        updateMediaVisibility();

        NativeAppInstallAdView adView;

        // Reuses the wrapper stored on the card, so binding the same card again keeps one
        // NativeAppInstallAdView instead of nesting new ones.
        if (card.admobInstallView != null) {
            adView = card.admobInstallView;
        } else {
            adView = new NativeAppInstallAdView(card.getContext());
        }
        card.admobInstallView = adView;
        // A reused wrapper may still sit in the parent of an earlier bind; it is taken out here so
        // parent.addView below does not throw.
        AdContainerView.removeFromParent(adView);

        adView.setHeadlineView(card.sponsorText);
        adView.setBodyView(card.bodyText);
        adView.setIconView(card.icon);
        // In mode 3 the card's whole root view is the call-to-action, so a tap anywhere on the
        // card counts as a click. Every other mode uses only the button.
        adView.setCallToActionView(mode == 3 ? card.rootView : card.ctaButton);

        // When the card has an Admob media view, updateMediaVisibility has just shown it and
        // hidden the banner image, so the media path wins. The banner image is used only when
        // there is no media view.
        if (card.isVisible(card.admobMediaView)) {
            card.admobInstallView.setMediaView(card.admobMediaView);
            setupMediaLayout(install, null, imageId);
        } else if (card.isVisible(card.bannerImage)) {
            card.admobInstallView.setImageView(card.bannerImage);
            fitMediaImage(install, null, imageId);
        }

        adView.setNativeAd(install);
        // The card goes inside the ad view here, the reverse of the banner path, where the ad view
        // goes inside the card.
        adView.addView(card);
        parent.addView(adView);
        bindClickListeners(mode);
    }

    /**
     * Follows the same steps as bindAppInstallAd for a content ad, using the logo in place of the
     * icon. Unlike the install path, the wrapper is chosen before the media visibility is updated.
     */
    public void bindContentAd(NativeContentAd content, int imageId, ViewGroup parent, int mode) {
        card.sponsorText.setText(content.getHeadline());
        card.bodyText.setText(content.getBody());
        card.ctaButton.setText(content.getCallToAction());
        loadImage(content.getLogo(), card.icon);

        NativeContentAdView adView;
        if (card.admobContentView != null) {
            adView = card.admobContentView;
        } else {
            adView = new NativeContentAdView(card.getContext());
        }
        card.admobContentView = adView;
        AdContainerView.removeFromParent(adView);

        updateMediaVisibility();

        if (card.isVisible(card.admobMediaView)) {
            card.admobContentView.setMediaView(card.admobMediaView);
            setupMediaLayout(null, content, imageId);
        } else if (card.isVisible(card.bannerImage)) {
            card.admobContentView.setImageView(card.bannerImage);
            fitMediaImage(null, content, imageId);
        }

        adView.setHeadlineView(card.sponsorText);
        adView.setBodyView(card.bodyText);
        adView.setLogoView(card.icon);
        adView.setCallToActionView(mode == 3 ? card.rootView : card.ctaButton);
        // The banner image is registered as the image view in either branch, including after the
        // media path above.
        adView.setImageView(card.bannerImage);

        adView.setNativeAd(content);
        adView.addView(card);
        parent.addView(adView);
        bindClickListeners(mode);
    }

    /**
     * Uses the image's drawable when it has one, else loads its URI through Glide as a bitmap.
     * With neither, or with a null image, it only logs and leaves the ImageView as it was.
     */
    private void loadImage(NativeAd.Image image, ImageView imageView) {
        if (image != null) {
            final Drawable drawable = image.getDrawable();
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else if (image.getUri() != null) {
                Glide.with(card.getContext())
                        .load(image.getUri())
                        .asBitmap()
                        .into(imageView);
            } else {
                if (AdLogger.isEnabled()) {
                    AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""));
                }
            }
        } else {
            if (AdLogger.isEnabled()) {
                AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""));
            }
        }
    }

    /**
     * 对 Admob banner 平铺填满
     *
     * @param appInstallAd Admob 应用安装广告
     * @param contentAd    Admob 内容广告
     * @param mediaResId   默认 banner
     */
    protected void fitMediaImage(NativeAppInstallAd appInstallAd, NativeContentAd contentAd, int mediaResId) {
        // Does nothing when the card has no banner image.
        if (card.bannerImage != null) {
            final Drawable drawable;
            // CENTER_CROP fills the view and crops whatever overflows, so no empty bands show
            // around the image.
            card.bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            List<NativeAd.Image> images = null;
            // When both ads are passed, the install ad's images win; the callers pass one ad and
            // null for the other.
            if (appInstallAd != null) {
                images = appInstallAd.getImages();
            } else if (contentAd != null) {
                images = contentAd.getImages();
            }
            // Only the first image is used. A missing, empty or null-first list falls through to
            // the default resource.
            if (images != null && !images.isEmpty() && images.get(0) != null) {
                drawable = images.get(0).getDrawable();
                if (drawable != null) {
                    // Waits for layout because the view's width is 0 until it is laid out. The
                    // listener removes itself at its end, so it runs only on the first layout
                    // change.
                    card.bannerImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                                   int oldTop, int oldRight, int oldBottom) {
                            card.bannerImage.setImageDrawable(drawable);
                            // The drawable must be a BitmapDrawable, or this cast throws.
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap != null) {
                                // Posting defers the new layout params until after the current
                                // layout pass, rather than changing them from inside
                                // onLayoutChange. The width is read when the runnable runs.
                                card.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        card.bannerImage.setLayoutParams(
                                                card.fitLayoutParams(card.bannerImage
                                                        , card.bannerImage.getWidth()
                                                        , bitmap.getWidth()
                                                        , bitmap.getHeight())
                                        );
                                    }
                                });
                            }
                            card.bannerImage.removeOnLayoutChangeListener(this);
                        }
                    });
                } else {
                    // A resource id of 0 means no default, and Android never assigns 0 to a
                    // resource, so the view keeps its current content.
                    if (mediaResId != 0) {
                        card.bannerImage.setImageResource(mediaResId);
                    }
                }
            } else {
                if (mediaResId != 0) {
                    card.bannerImage.setImageResource(mediaResId);
                }
            }
        }
    }

    /**
     * 支持显示大图类型的广告
     */
    private void updateMediaVisibility() {
        // The card's non-Admob media view is hidden whenever it exists. If the card has neither an
        // Admob media view nor a banner image, nothing large is shown.
        if (card.mediaView != null) {
            card.mediaView.setVisibility(View.GONE);
        }

        if (card.admobMediaView != null) {
            card.admobMediaView.setVisibility(View.VISIBLE);
            if (card.bannerImage != null) {
                card.bannerImage.setVisibility(View.GONE);
            }
            if (AdLogger.isEnabled()) {
                AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""));
            }
        } else if (card.bannerImage != null) {
            card.bannerImage.setVisibility(View.VISIBLE);
            if (AdLogger.isEnabled()) {
                AdLogger.log(NessStrings.lookup(""), NessStrings.lookup(""));
            }
        }
    }

    /**
     * Only mode 4 sets listeners. The listener is empty, so taps on the headline, body and icon
     * are taken by those views and do nothing; setOnClickListener also makes each view clickable.
     */
    private void bindClickListeners(int mode) {
        if (mode == 4) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };
            card.sponsorText.setOnClickListener(clickListener);
            card.bodyText.setOnClickListener(clickListener);
            card.icon.setOnClickListener(clickListener);
        }
    }

    /**
     * Works like fitMediaImage for the Admob media view, but never sets a drawable and has no
     * default image. It only resizes the view, once, after its first layout, and does nothing when
     * there is no first image with a drawable.
     */
    protected void setupMediaLayout(NativeAppInstallAd appInstallAd, NativeContentAd contentAd, int imageId) {
        final Drawable drawable;
        List<NativeAd.Image> images = null;
        if (appInstallAd != null) {
            images = appInstallAd.getImages();
        } else if (contentAd != null) {
            images = contentAd.getImages();
        }
        if (images != null && !images.isEmpty() && images.get(0) != null) {
            drawable = images.get(0).getDrawable();
            if (drawable != null) {
                card.admobMediaView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                               int oldTop, int oldRight, int oldBottom) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (bitmap != null) {
                            card.post(new Runnable() {
                                @Override
                                public void run() {
                                    card.admobMediaView.setLayoutParams(
                                            card.fitLayoutParams(card.admobMediaView
                                                    , card.admobMediaView.getWidth()
                                                    , bitmap.getWidth()
                                                    , bitmap.getHeight())
                                    );
                                }
                            });
                        }
                        card.admobMediaView.removeOnLayoutChangeListener(this);
                    }
                });
            }
        }
    }
}
