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

import unnamed.AdManager;
import unnamed.AnalyticsEvent;
import unnamed.AppContext;
import unnamed.BannerHintStore;
import unnamed.EventListener2;
import unnamed.SdkInitializer2;

@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    private final List<String> events = new ArrayList<>();
    private AppActivity activity;

    @Before
    public void launchGame() throws Exception {
        for (Class<?> type : new Class<?>[]{BannerHintStore.class, SdkInitializer2.class}) {
            Field field = type.getDeclaredField(type == BannerHintStore.class ? "instance" : "state");
            field.setAccessible(true);
            if (type == BannerHintStore.class) {
                field.set(null, null);
            } else {
                Field ready = field.getType().getDeclaredField("ready");
                ready.setAccessible(true);
                ready.set(field.get(null), false);
            }
        }
        AppContext.getInstance().addListener(new EventListener2() {
            public void trackScreen(AnalyticsEvent event) {
            }

            public void trackEvent(AnalyticsEvent event) {
                events.add(event.getName() + "=" + event.getParams().getString("value"));
            }
        });
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
    }

    private void script(String position) {
        AdBridge.onAdPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleAll() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void bannerShowsOnlyOnceReady() {
        activity.mAdLayout.addView(new View(activity));
        activity.mAdLayout.setVisibility(View.GONE);
        script("show_banner");
        assertEquals(View.GONE, activity.mAdLayout.getVisibility());
        assertEquals(1, activity.mAdLayout.getChildCount());

        SdkInitializer2.initialize();
        script("show_banner");
        assertEquals(View.VISIBLE, activity.mAdLayout.getVisibility());
        assertEquals(0, activity.mAdLayout.getChildCount());
        script("hide_banner");
        assertEquals(View.GONE, activity.mAdLayout.getVisibility());
        assertEquals("[banner=1, banner=1]", events.toString());
    }

    @Test
    public void gameOverHidesTheBannerTheFirstTimeOnly() {
        SdkInitializer2.initialize();
        script("start_game");
        script("show_over");
        assertEquals(View.GONE, activity.mAdLayout.getVisibility());
        script("start_game");
        script("show_over");
        assertEquals(View.VISIBLE, activity.mAdLayout.getVisibility());
        assertEquals("[banner=1, full=1, reward3=1, banner=1, full=1, reward3=1]", events.toString());
    }

    @Test
    public void nothingToShowGivesTheNoAdToast() {
        SdkInitializer2.initialize();
        script("close_over");
        assertEquals(activity.getString(com.idlegame.game.chong.R.string.show_no_ad), ShadowToast.getTextOfLatestToast());
        script("show_fuhuo");
        script("ad_click_fuhuo");
        script("show_lucky_box");
        script("ad_click_lucky_box");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("[full=2, fuhuo=1, fuhuo=2, lucky_box=1, lucky_box=2]", events.toString());
    }

    @Test
    public void ratingAndPolicyPositionsOpenTheirPages() {
        script("click_rate_app_store");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        script("click_rate_feedback");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        script("open_privacy_policy");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().startsWith("https://"));
        script("no_such_position");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[grading_guide=1, grading_guide=2]", events.toString());
    }

    @Test
    public void rewardReturnsToTheScript() {
        SdkInitializer2.initialize();
        AdManager.getInstance().showReward(activity, "ad_click_fuhuo");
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
