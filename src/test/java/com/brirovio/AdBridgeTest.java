/*
 * Checks how AdBridge.onAdPosition reacts to script positions in a running AppActivity. Each test
 * starts with a fresh BannerHintStore and with analytics events recorded as "name=value" into
 * events. The script log is cleared after launch, and consent is off. script idles the main looper
 * after each position, so views, toasts and started intents can be asserted at once.
 */
package com.brirovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConsentManager;
import unnamed.AdManager;
import unnamed.AnalyticsEvent;
import unnamed.AppContext;
import unnamed.BannerHintStore;
import unnamed.EventListener;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    private final List<String> events = new ArrayList<>();
    private AppActivity activity;

    @Before
    public void launchGame() throws Exception {
        // Clears the singleton by reflection, so per-user banner state such as the first game over
        // does not leak between tests.
        Field field = BannerHintStore.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        // Each tracked event is recorded as its name and its "value" parameter, for example
        // banner=1.
        AppContext.getInstance().addListener(new EventListener() {
            public void trackScreen(AnalyticsEvent event) {
            }

            public void trackEvent(AnalyticsEvent event) {
                events.add(event.getName() + "=" + event.getParams().getString("value"));
            }
        });
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Cleared after setup, so scripts the launch itself sent are not counted.
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        consent(false);
    }

    /** Ready is the user's consent: set here as if the user had answered. */
    private static void consent(boolean given) {
        // Writes the private consentGiven field on the AdConsentManager singleton. A renamed field
        // fails the test through AssertionError instead of being ignored.
        try {
            Field instance = AdConsentManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Field consentGiven = AdConsentManager.class.getDeclaredField("consentGiven");
            consentGiven.setAccessible(true);
            consentGiven.set(instance.get(null), given);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void script(String position) {
        AdBridge.onAdPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleAll() {
        // Unlike script, this idles every looper, not only the main one.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void bannerShowsOnlyOnceReady() {
        // A placeholder child and a hidden layout show whether show_banner touched the layout:
        // before consent both stay as they are.
        activity.mAdLayout.addView(new View(activity));
        activity.mAdLayout.setVisibility(View.GONE);
        script("show_banner");
        assertEquals(View.GONE, activity.mAdLayout.getVisibility());
        assertEquals(1, activity.mAdLayout.getChildCount());

        consent(true);
        script("show_banner");
        assertEquals(View.VISIBLE, activity.mAdLayout.getVisibility());
        // Once shown, the layout is visible and the placeholder has been removed.
        assertEquals(0, activity.mAdLayout.getChildCount());
        script("hide_banner");
        assertEquals(View.GONE, activity.mAdLayout.getVisibility());
        assertEquals("[banner=1, banner=1]", events.toString());
    }

    @Test
    public void gameOverHidesTheBannerTheFirstTimeOnly() {
        consent(true);
        script("start_game");
        // The first game over hides the banner, and the second leaves it visible. Both rounds log
        // the same three events.
        script("show_over");
        assertEquals(View.GONE, activity.mAdLayout.getVisibility());
        script("start_game");
        script("show_over");
        assertEquals(View.VISIBLE, activity.mAdLayout.getVisibility());
        assertEquals("[banner=1, full=1, reward3=1, banner=1, full=1, reward3=1]", events.toString());
    }

    @Test
    public void nothingToShowGivesTheNoAdToast() {
        consent(true);
        script("close_over");
        // No ad is loaded in the test, so closing the game-over screen shows the show_no_ad toast.
        assertEquals(activity.getString(com.idlegame.game.chong.R.string.show_no_ad), ShadowToast.getTextOfLatestToast());
        script("show_fuhuo");
        script("ad_click_fuhuo");
        script("show_lucky_box");
        script("ad_click_lucky_box");
        // Three toasts across the five positions: close_over plus one of each show_/ad_click_
        // pair. The show_ positions log value 1 and the ad_click_ positions log value 2.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("[full=2, fuhuo=1, fuhuo=2, lucky_box=1, lucky_box=2]", events.toString());
    }

    @Test
    public void ratingAndPolicyPositionsOpenTheirPages() {
        // Needs no consent. The store page is opened through the market: scheme for the app's own
        // package.
        script("click_rate_app_store");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        script("click_rate_feedback");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        script("open_privacy_policy");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().startsWith("https://"));
        // An unknown position starts no activity and logs no event.
        script("no_such_position");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[grading_guide=1, grading_guide=2]", events.toString());
    }

    @Test
    public void rewardReturnsToTheScript() {
        consent(true);
        AdManager.getInstance().showReward(activity, "ad_click_fuhuo");
        // As asserted, OnAdReward('false') reaches the script first. The following
        // onRewarded(false) adds nothing at once, and OnAdReward('true') arrives only after 100 ms
        // of main-looper time.
        AdManager.getInstance().onRewarded(true);
        idleAll();
        assertEquals("[JavaBridge.OnAdReward('false')]", Cocos2dxJavascriptJavaBridge.scripts.toString());
        AdManager.getInstance().onRewarded(false);
        idleAll();
        assertEquals(1, Cocos2dxJavascriptJavaBridge.scripts.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idleAll();
        assertEquals("JavaBridge.OnAdReward('true')", Cocos2dxJavascriptJavaBridge.scripts.get(1));
        assertFalse(Cocos2dxJavascriptJavaBridge.scripts.isEmpty());
    }
}
