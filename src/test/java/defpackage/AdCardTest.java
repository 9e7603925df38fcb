/*
 * Checks AdContainerView.bindAd for each network's native and banner ads, plus the round-clipping
 * frame and the spinning loader. Each test inflates a card into the activity's FrameLayout without
 * attaching it; bindAd attaches it, directly or inside a wrapper view. The holder helpers wrap an
 * ad in a LoadedAd whose onVisible adds "seen" to heard, so the tests can count impressions and
 * see where they fall among the click callbacks. make builds SDK ad objects through their declared
 * no-argument constructor.
 */
package defpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mopub.mobileads.MoPubView;
import com.renbezo.ness.R;
import com.skrr.ness.data.AdStyle;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdHolder;
import unnamed.LoadedAd;
import unnamed.AppLovinNativeAdapter;
import unnamed.AwkAd;
import unnamed.MtgAdData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdCardTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private FrameLayout parent;
    private AdContainerView card;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        card = card(R.layout.js_new_layout);
    }

    /**
     * Passing the parent gives the card its layout params; attachToRoot false leaves attaching to
     * bindAd.
     */
    private AdContainerView card(int layout) {
        return (AdContainerView) LayoutInflater.from(activity).inflate(layout, parent, false);
    }

    private LoadedAd holder(final AdHolder companion) {
        return new LoadedAd() {
            public AdHolder getAdHolder() {
                return companion;
            }

            public void onVisible() {
                heard.add("seen");
            }
        };
    }

    /**
     * Sets the style and ad both on the fields and through getAdObject; load does nothing because
     * the ad object is already there.
     */
    private LoadedAd holder(AdStyle style, Object ad) {
        AdHolder<Object> companion = new AdHolder<Object>() {
            public void load() {
            }

            public Object getAdObject() {
                return ad;
            }
        };
        companion.style = style;
        companion.ad = ad;
        return holder(companion);
    }

    private static <T> T make(Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fbNativeFillsTheCardWithItsCoverSized() {
        // Click mode 1 with a loading drawable; bindAd adds the card itself to the parent.
        card.bindAd(holder(AdStyle.fb_native, new NativeAd(activity, "p")), R.drawable.ad_loading, parent, 1, 0);
        idle();
        assertSame(card, parent.getChildAt(0));
        assertEquals("Audience Network", card.sponsorText.getText().toString());
        assertTrue(card.choicesContainer.getChildAt(0) instanceof AdChoicesView);
        // In mode 1, every one of these views gets a click listener but the card itself does not.
        for (View view : new View[]{card.ctaButton, card.bannerParent, card.sponsorText, card.bodyText, card.icon}) {
            assertTrue(view.hasOnClickListeners());
        }
        assertFalse(card.hasOnClickListeners());
        ViewGroup.LayoutParams cover = card.mediaView.getLayoutParams();
        // The cover's 320x180 ratio is kept; its height is capped at a third of the screen.
        assertEquals(card.maxAdHeight, cover.height);
        // The width follows from the capped height, e.g. a height of 600 gives (int)(320 ×
        // 600/180.0) = 1066.
        assertEquals((int) (320 * (cover.height / 180.0)), cover.width);
        assertTrue(card.mediaView.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void nativeAdsOfTheOtherNetworksFillTheCard() throws Exception {
        // An AdMob install ad wraps the card: the parent's child is the install ad view, and the
        // card sits inside it.
        card.bindAd(holder(AdStyle.admob_native, new NativeAppInstallAd(activity, null)), 0, parent, 1, 3);
        NativeAppInstallAdView adView = (NativeAppInstallAdView) parent.getChildAt(0);
        assertSame(card, adView.getChildAt(0));
        assertEquals("Google Mobile Ads", card.sponsorText.getText().toString());
        assertTrue(card.icon.getDrawable() != null && card.rootView.hasOnClickListeners());
        // The media width is checked only after idling, because it is set once the main looper
        // runs.
        idle();
        assertEquals((int) (320 * (card.maxAdHeight / 180.0)), card.admobMediaView.getLayoutParams().width);

        AppLovinNativeAdapter adapter = new AppLovinNativeAdapter(activity);
        adapter.ad = make(AppLovinNativeAd.class);
        adapter.clickListener = new AppLovinNativeAdapter.ClickListener() {
            public void onImpression() {
                heard.add("impression");
            }

            public void onClick() {
                heard.add("click");
            }
        };
        AdContainerView second = card(R.layout.sys_sence_layout);
        second.bindAd(holder(adapter), 0, parent, 1, 0);
        second.ctaButton.performClick();
        assertEquals("AppLovin", second.sponsorText.getText().toString());
        // One "seen" comes from each of the two cards; the adapter's own impression and click
        // follow.
        assertEquals("[seen, seen, impression, click]", heard.toString());

        AdContainerView third = card(R.layout.sys_sence_layout);
        // An awk ad shows its title as the sponsor text and registers its click on the parent.
        third.bindAd(holder(AdStyle.awk_native, new AwkAd(new JSONObject().put("title", "Acme"))), 0, parent, 1, 0);
        assertEquals("Acme", third.sponsorText.getText().toString());
        assertTrue(parent.hasOnClickListeners());

        AdContainerView fourth = card(R.layout.sys_sence_layout);
        // A MoPub native ad replaces the card's contents with a single clickable child.
        fourth.bindAd(holder(AdStyle.mopub_native, make(com.mopub.nativeads.NativeAd.class)), 0, parent, 1, 0);
        assertEquals(1, fourth.getChildCount());
        assertTrue(fourth.getChildAt(0).hasOnClickListeners());
    }

    @Test
    public void bannersAreCentredInTheEmptiedCard() {
        AdView admob = new AdView(activity);
        admob.setAdSize(AdSize.BANNER);
        Object[][] banners = {
                {AdStyle.admob_banner, admob},
                {AdStyle.fb_banner, new com.facebook.ads.AdView(activity, "p")},
                {AdStyle.mopub_banner, new MoPubView(activity)},
                {AdStyle.applovin_banner, new AppLovinAdView(null, activity)}};
        // For each banner network, the card is emptied down to the banner view alone, centred and
        // attached to the parent.
        for (Object[] banner : banners) {
            AdContainerView each = card(R.layout.js_new_layout);
            each.bindAd(holder((AdStyle) banner[0], banner[1]), 0, parent, 1, 0);
            assertEquals(1, each.getChildCount());
            assertSame(banner[1], each.getChildAt(0));
            assertEquals(android.view.Gravity.CENTER, each.getGravity());
            assertSame(parent, each.getParent());
        }
        // The first card, the AdMob banner, takes the banner size's height in pixels.
        assertEquals(AdSize.BANNER.getHeightInPixels(activity), parent.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void theImpressionComesOncePerCard() {
        card.bindAd(holder(AdStyle.fb_native_banner, new NativeBannerAd(activity, "p")), 0, parent, 1, 0);
        // Detaching, reattaching and toggling window visibility do not repeat the impression; only
        // one "seen" is recorded.
        parent.removeView(card);
        parent.addView(card);
        card.dispatchWindowVisibilityChanged(View.GONE);
        card.dispatchWindowVisibilityChanged(View.VISIBLE);
        assertEquals("[seen]", heard.toString());

        AdContainerView empty = card(R.layout.js_new_layout);
        // A card with no ad is still marked shown once it is attached, and keeps no current ad.
        parent.addView(empty);
        assertTrue(empty.adShown);
        assertNull(empty.currentAd);
    }

    @Test
    public void aClickRedirectShowsTheLoadingDialog() {
        MtgAdData mtg = new MtgAdData(new MtgNativeHandler(null, activity));
        mtg.campaign = new Campaign();
        card.bindAd(holder(mtg), 0, parent, 1, 0);
        assertEquals("Mintegral", card.sponsorText.getText().toString());
        // Clicking the Mintegral icon shows the loading dialog with its spinner; the dialog is
        // gone once the main looper has run.
        card.icon.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(loading.findViewById(R.id.ad_loading) instanceof SpinningImageView);
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void roundedFrameClipsASquareToACircleAndTheSpinnerTurnsWhileVisible() {
        RoundedFrameLayout round = new RoundedFrameLayout(activity);
        View fill = new View(activity);
        fill.setBackgroundColor(Color.RED);
        round.addView(fill);
        round.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        round.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        round.draw(new Canvas(bitmap));
        // The centre and the top-middle pixel stay red while the corner at (3,3) is fully
        // transparent, so the 100×100 square is clipped to a circle.
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 2));
        assertEquals(0, Color.alpha(bitmap.getPixel(3, 3)));

        SpinningImageView spinner = new SpinningImageView(activity, null);
        // The spinner runs a 1000 ms animation while it is visible, drops it when GONE and starts
        // it again when VISIBLE.
        assertEquals(1000, spinner.getAnimation().getDuration());
        spinner.setVisibility(View.GONE);
        assertNull(spinner.getAnimation());
        spinner.setVisibility(View.VISIBLE);
        assertEquals(1000, spinner.getAnimation().getDuration());
    }

    @Test
    public void noHolderOrNoAdDrawsNothing() {
        // Neither a null holder nor a holder with a null AdHolder attaches anything or sets a
        // current ad.
        card.bindAd(null, 0, parent, 1, 0);
        card.bindAd(holder(null), 0, parent, 1, 0);
        assertEquals(0, parent.getChildCount());
        assertNull(card.currentAd);
    }

    @Test
    public void clickModesAndChoicesPickTheRegisteredViews() {
        // Mode 3 with false registers clicks on the card and its CTA but not on the sponsor text,
        // and adds no AdChoices view.
        card.bindAd(holder(AdStyle.fb_native, new NativeAd(activity, "p")), 0, parent, 3, false, 0);
        assertTrue(card.hasOnClickListeners() && card.ctaButton.hasOnClickListeners());
        assertFalse(card.sponsorText.hasOnClickListeners());
        assertEquals(0, card.choicesContainer.getChildCount());

        AdContainerView banner = card(R.layout.js_new_layout);
        // Mode 2 for a native banner ad makes the CTA clickable, shows the fb icon and hides the
        // plain icon.
        banner.bindAd(holder(AdStyle.fb_native_banner, new NativeBannerAd(activity, "p")), 0, parent, 2, 0);
        assertTrue(banner.ctaButton.hasOnClickListeners());
        assertEquals(View.VISIBLE, banner.fbIcon.getVisibility());
        assertEquals(View.GONE, banner.icon.getVisibility());

        AdContainerView content = card(R.layout.js_new_layout);
        content.bindAd(holder(AdStyle.admob_native, new NativeContentAd(activity, new AdListener() {
            public void onAdOpened() {
                heard.add("opened");
            }
        })), 0, parent, 1, 4);
        // The three cards add three "seen" entries, and the three clicks on the content ad lead to
        // a single onAdOpened.
        content.sponsorText.performClick();
        content.icon.performClick();
        content.ctaButton.performClick();
        assertEquals("[seen, seen, seen, opened]", heard.toString());
    }
}
