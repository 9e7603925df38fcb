/*
 * A LinearLayout inflated from XML that holds the shared ad widgets and hands each loaded ad to
 * the renderer that matches its style. bindAd unwraps the LoadedAd into its AdHolder, stores it as
 * currentAd, detaches this view from any old parent, and dispatches on the AdStyle to one of six
 * renderer objects built with this view. onFinishInflate must run before binding, because it looks
 * up the widget fields and the height cap. The first time the window becomes visible, the current
 * ad is told it is visible. The class also offers layout-sizing, detaching and loading-dialog
 * helpers.
 */
package defpackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mopub.mobileads.MoPubView;
import com.renbezo.ness.NessStrings;
import com.renbezo.ness.R;
import com.skrr.ness.data.AdStyle;
import com.calleto.android.AdLogger;

import unnamed.AdHolder;
import unnamed.LoadedAd;
import unnamed.MtgAdData;
import unnamed.AwkAd;
import unnamed.AppLovinNativeAdapter;

public class AdContainerView extends LinearLayout {
    public static final String LOG_TAG = NessStrings.lookup("");
    public TextView bodyText;
    public NativeContentAdView admobContentView;
    public TextView sponsorText;
    protected MediaView mediaView;
    public ViewGroup choicesContainer;
    public ImageView fbIcon;
    public com.google.android.gms.ads.formats.MediaView admobMediaView;
    public LoadedAd currentAd;
    public NativeAppInstallAdView admobInstallView;
    /**
     * Cap on ad height in pixels, set in onFinishInflate and zero until then.
     */
    public int maxAdHeight;
    public View bannerParent;
    public View rootView;
    public ImageView icon;
    com.bumptech.glide.request.target.AdLoadingDialog loadingDialog;
    public ImageView bannerImage;
    public TextView ctaButton;
    /**
     * Becomes true at the first VISIBLE window change; while it is true, later visibility changes
     * do not notify currentAd again.
     */
    public boolean adShown;
    /**
     * The renderers are created eagerly with this view passed in, and renderAd routes each ad
     * style to one of them.
     */
    private NativeAdRenderer facebookRenderer = new NativeAdRenderer(this);
    private AdmobRenderer admobRenderer = new AdmobRenderer(this);
    private MoPubRenderer mopubRenderer = new MoPubRenderer(this);
    private AppLovinAdBinder applovinRenderer = new AppLovinAdBinder(this);
    private CampaignAdRenderer mintegralRenderer = new CampaignAdRenderer(this);
    private AwkNativeRenderer awkRenderer = new AwkNativeRenderer(this);

    public AdContainerView(Context context, AttributeSet set) {
        super(context, set);

    }

    /**
     * Unlike detachView, this casts getParent() straight to ViewGroup and needs a non-null child.
     */
    public static void removeFromParent(View child) {
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // adShown is set even when currentAd is null, so an ad bound after the first visible
        // change never gets onVisible from this method.
        if (!this.adShown && visibility == View.VISIBLE) {
            if (this.currentAd != null) {
                this.currentAd.onVisible();
            }
            this.adShown = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.rootView = this;
        // A view missing from the inflated layout leaves its field null; showAppIcon and the
        // bannerImage check in AwkNativeRenderer allow for that.
        this.icon = findViewById(R.id.icon);
        this.fbIcon = findViewById(R.id.fb_icon);
        this.sponsorText = findViewById(R.id.Summary);
        this.bodyText = findViewById(R.id.tips);
        this.ctaButton = findViewById(R.id.right_enter);
        this.choicesContainer = findViewById(R.id.choice_parent);
        this.bannerParent = findViewById(R.id.banner_parent);
        this.bannerImage = findViewById(R.id.banner_image);
        this.mediaView = findViewById(R.id.ad_media_view);
        this.admobMediaView = findViewById(R.id.ad_admob_media_view);
        // For example, a display 1920 pixels tall gives a cap of 640.
        this.maxAdHeight = getResources().getDisplayMetrics().heightPixels / 3;
    }

    /**
     * Convenience overload that always passes true for showChoices.
     */
    public void bindAd(LoadedAd adHolder, int coverRes, ViewGroup viewGroup, int clickMode, int admobClickMode) {
        bindAd(adHolder, coverRes, viewGroup, clickMode, true, admobClickMode);
    }

    public void bindAd(LoadedAd adHolder, int coverRes, ViewGroup viewGroup, int clickMode, boolean showChoices, int admobClickMode) {
        renderAd(adHolder, coverRes, viewGroup, clickMode, showChoices, admobClickMode);
    }

    /**
     * A null adHolder, or a null AdHolder inside it, makes this a no-op and leaves currentAd
     * unchanged.
     */
    private void renderAd(LoadedAd adHolder, int coverRes, ViewGroup viewGroup, int clickMode, boolean showChoices, int admobClickMode) {
        if (adHolder != null) {
            AdHolder companion = adHolder.getAdHolder();
            if (companion != null) {
                AdStyle style = companion.style;
                Object ad = companion.ad;
                this.currentAd = adHolder;
                // The view is detached first so a renderer can add it to viewGroup, because a view
                // that still has a parent cannot be added to another.
                removeFromParent(this);
                // The style decides how ad is cast. A style that matches no branch leaves the view
                // detached and unfilled, although currentAd has already been updated.
                if (style.isFbNative()) {
                    this.facebookRenderer.renderFbNative((NativeAd) ad, viewGroup, coverRes, showChoices, clickMode);
                } else if (style.isFbNativeBanner()) {
                    this.facebookRenderer.renderFbNativeBanner((NativeBannerAd) ad, viewGroup, showChoices, clickMode);
                    this.facebookRenderer.showBannerParts();
                } else if (style.isFbBanner()) {
                    this.facebookRenderer.renderFbBanner((AdView) ad, viewGroup);
                } else if (style.isAdmobBanner()) {
                    // A banner style accepts either AdView or PublisherAdView; any other object is
                    // ignored.
                    if (ad instanceof com.google.android.gms.ads.AdView) {
                        this.admobRenderer.bindAdView((com.google.android.gms.ads.AdView) ad, viewGroup);
                    } else if (ad instanceof PublisherAdView) {
                        this.admobRenderer.bindPublisherAdView((PublisherAdView) ad, viewGroup);
                    }
                } else if (style.isAdmobNative()) {
                    // Any native ad that is not an app install ad is cast as a content ad. In both
                    // cases the generic icon replaces the fb_icon view.
                    if (ad instanceof NativeAppInstallAd) {
                        this.admobRenderer.bindAppInstallAd((NativeAppInstallAd) ad, coverRes, viewGroup, admobClickMode);
                        showAppIcon();
                    } else {
                        this.admobRenderer.bindContentAd((NativeContentAd) ad, coverRes, viewGroup, admobClickMode);
                        showAppIcon();
                    }
                } else if (style.isMopubBanner()) {
                    this.mopubRenderer.addMoPubView((MoPubView) ad, viewGroup);
                } else if (style.isMopubNative()) {
                    this.mopubRenderer.addNativeAd((com.mopub.nativeads.NativeAd) ad, viewGroup);
                    showAppIcon();
                } else if (style.isApplovinBanner()) {
                    this.applovinRenderer.addAppLovinBanner((AppLovinAdView) ad, viewGroup);
                } else if (style.isApplovinNative()) {
                    // These two renderers also receive the holder itself, cast to its adapter
                    // subtype, so for these styles the holder must be of that subtype.
                    this.applovinRenderer.bindNativeAd((AppLovinNativeAd) ad, viewGroup, (AppLovinNativeAdapter) companion);
                } else if (style.isMtgNative()) {
                    this.mintegralRenderer.bindCampaign((MtgNativeHandler) ad, viewGroup, 1, (MtgAdData) companion);
                } else if (style.isAwkNative()) {
                    this.awkRenderer.bindAwkNative((AwkAd) ad, viewGroup);
                }
            }
        }
    }

    /**
     * Hides fb_icon and shows icon, skipping whichever view is absent from the layout.
     */
    public void showAppIcon() {
        if (this.fbIcon != null) {
            this.fbIcon.setVisibility(GONE);
        }
        if (this.icon != null) {
            this.icon.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns false for a null view as well as for INVISIBLE or GONE.
     */
    public boolean isVisible(View mediaView) {
        return mediaView != null && mediaView.getVisibility() == View.VISIBLE;
    }

    // Sizes the view to the cover's aspect ratio, capping the height at a third of the screen.
    public ViewGroup.LayoutParams fitLayoutParams(View view, int width, int coverWidth, int coverHeight) {
        // Height is width times coverHeight/coverWidth; for example, width 1080 with a 1200x628
        // cover gives 565. With a 1000x1000 cover, the height of 1080 exceeds a cap of 640, so the
        // height becomes 640 and the width is recomputed as 1000*640/1000 = 640.
        double realWidth = coverWidth;
        double realHeight = coverHeight;
        int adHeight = (int) (realHeight * (width / realWidth));
        if (adHeight > this.maxAdHeight) {
            adHeight = this.maxAdHeight;
            width = (int) (realWidth * ((double) adHeight / coverHeight));
            if (AdLogger.isLoggable()) {
                AdLogger.log(LOG_TAG, NessStrings.lookup(""));
            }
        } else if (AdLogger.isLoggable()) {
            AdLogger.log(LOG_TAG, NessStrings.lookup(""));
        }
        // This changes and returns the view's own LayoutParams, so the view must already have
        // params, and callers still pass the result to setLayoutParams to apply it.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = adHeight;
        // Inside a FrameLayout, a view narrowed by the cap is centred horizontally.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
        }
        return layoutParams;
    }

    /**
     * Counterpart of removeFromParent that tolerates a null view and checks that the parent is a
     * ViewGroup before removing.
     */
    public void detachView(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public void showLoading() {
        // The dialog is created once on first use and reused afterwards.
        if (this.loadingDialog == null) {
            this.loadingDialog = new com.bumptech.glide.request.target.AdLoadingDialog(getContext(), false);
        }
        this.loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
}
