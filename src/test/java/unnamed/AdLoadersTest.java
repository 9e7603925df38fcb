/*
 * Drives ad loading and showing through AdService under Robolectric. Each case first caches a
 * parsed response that sets a slot's style and unit id, then loads and shows, idling the main
 * looper after each step so that posted callbacks run. The shared RewardListener appends every
 * reward and dismiss callback to heard, so assertions on that list check both which callbacks
 * fired and their order. The last case builds a NetworkAdLoader directly and checks that its
 * callback fires once, even when the subclass reports success twice and then failure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.skrr.ness.data.AdParams;
import com.skrr.ness.request.base.NetworkAdLoader;
import com.skrr.ness.request.base.WaitingActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test method, so heard starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();
    private final RewardListener rewards = new RewardListener() {
        public void onRewarded(boolean failed) {
            // Records the boolean as text; for example, a false argument is stored as "rewarded
            // false".
            heard.add("rewarded " + failed);
        }

        public void onAdDismissed() {
            heard.add("dismissed");
        }
    };
    private Activity activity;
    private AdService service;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host full-screen
        // ads.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = new AdService(app);
    }

    /**
     * The response JSON holds only style and unit_id; the next loadAd for the same slot uses them,
     * which lets one slot be reused with a different network on each call.
     */
    private void cache(int slot, String style, String unit) throws Exception {
        new AdResponseParser().logAdResponse(new AdParams(app, slot),
                new AdResponse(new JSONObject().put("style", style).put("unit_id", unit)));
    }

    private boolean loadAndShow(int slot, String style, String unit, Activity from) throws Exception {
        cache(slot, style, unit);
        service.loadAd(slot, from);
        // Runs the load's main-thread callbacks so the ad is ready before showAdWithListener is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = service.showAdWithListener(slot, from, rewards);
        // A second idle lets the show complete and deliver its callbacks to the listener before
        // the result is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void fullScreenAdsOfEachNetworkShowThenClose() throws Exception {
        assertTrue(loadAndShow(1001, "admob_interstitial", "unit", activity));
        assertTrue(loadAndShow(1001, "applovin_interstitial", "abcd", activity));
        assertTrue(loadAndShow(1001, "applovin_interstitial", "ab", activity));
        assertTrue(loadAndShow(1001, "mtg_interstitial", "unit", activity));
        // Each of the four interstitial shows adds exactly one entry to heard.
        assertEquals(4, heard.size());
        // The last ad was used up by its show, so showing slot 1001 again without a new load
        // returns false.
        assertFalse(service.showAd(1001, activity));
    }

    @Test
    public void theFirstLoadFindsTheWaitingActivityWhichLeavesAfterTheClose() throws Exception {
        for (String style : new String[]{"mtg_interstitial_video", "mopub_interstitial"}) {
            cache(1001, style, "unit");
            service.loadAd(1001, activity);
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric only records the intent that the load started, so the WaitingActivity is
            // built by hand from that intent.
            ActivityController<WaitingActivity> waiting = Robolectric.buildActivity(WaitingActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(style, service.showAdWithListener(1001, activity, rewards));
            shadowOf(Looper.getMainLooper()).idle();
            // Closing the ad must make the waiting activity finish itself.
            assertTrue(style, waiting.get().isFinishing());
            // The controller is destroyed before the next style, so only one waiting activity
            // exists at a time.
            waiting.destroy();
        }
        assertEquals("[dismissed, dismissed]", heard.toString());
    }

    @Test
    public void rewardedAdsGrantTheReward() throws Exception {
        assertTrue(loadAndShow(1003, "admob_rewards_vedio", "unit", activity));
        assertTrue(loadAndShow(1003, "applovin_rewards_vedio", "abcd", activity));
        assertTrue(loadAndShow(1003, "mopub_rewards_vedio", "unit", activity));
        // Each rewarded show sends the reward callback before the dismissal.
        assertEquals("[rewarded false, dismissed, rewarded false, dismissed, rewarded false, dismissed]", heard.toString());
        // With no activity to show from, loadAndShow returns false even though the load succeeded.
        assertFalse(loadAndShow(1003, "admob_rewards_vedio", "unit", null));
    }

    @Test
    public void bannersAndNativeAdsLoadIntoTheirHolders() throws Exception {
        for (String style : new String[]{"admob_banner", "applovin_banner", "mopub_banner", "mopub_native",
                "fb_native", "fb_native_banner", "fb_banner"}) {
            // Each style gets a new FrameLayout and a new AdService, and showBanner must add
            // exactly one child view to the container.
            FrameLayout container = new FrameLayout(activity);
            cache(1002, style, "unit");
            new AdService(app).showBanner(1002, container);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(style, 1, container.getChildCount());
        }
        // Native styles for slot 1004 use the same load-then-show path as full-screen ads.
        for (String style : new String[]{"admob_native", "applovin_native", "mtg_native"}) {
            cache(1004, style, "unit");
            service.loadAd(1004, activity);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(style, service.showAd(1004, activity));
        }
    }

    @Test
    public void audienceNetworkFullScreenAdsShowAndReward() throws Exception {
        assertTrue(loadAndShow(1001, "fb_interstitial", "unit", activity));
        assertTrue(loadAndShow(1003, "fb_rewards_vedio", "unit", activity));
        // The interstitial adds only "dismissed"; the rewarded ad adds the reward and then the
        // dismissal.
        assertEquals("[dismissed, rewarded false, dismissed]", heard.toString());
    }

    @Test
    public void offlineLoadsFail() throws Exception {
        // With no active network the device looks offline, so both loads fail and the shows return
        // false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(loadAndShow(1001, "admob_interstitial", "unit", activity));
        assertFalse(loadAndShow(1001, "applovin_interstitial", "abcd", activity));
    }

    @Test
    public void aLoaderAnswersOnce() {
        final List<String> answers = new ArrayList<>();
        NetworkAdLoader loader = new NetworkAdLoader() {
            protected boolean isLoadOnly() {
                return true;
            }

            protected void loadBannerAd() {
            }

            protected void loadNativeAd() {
                // Sets the inherited adSlot field before reporting success; the later onAdLoaded
                // call and the onAdFailed call must both be ignored.
                adSlot = new NativeAdHolder(null);
                onAdLoaded();
                onAdLoaded();
                onAdFailed("late");
            }

            protected void loadInterstitialAd() {
            }
        };
        // No looper is idled before the assertion, so the answer must reach the callback during
        // load itself.
        loader.load(new AdParams(app, 1), null, new NetworkAdLoader.Callback() {
            public void onLoaded(NetworkAdLoader l) {
                answers.add("loaded");
            }

            public void onFailed(NetworkAdLoader l, String reason) {
                answers.add("failed");
            }
        });
        assertEquals("[loaded]", answers.toString());
    }
}
