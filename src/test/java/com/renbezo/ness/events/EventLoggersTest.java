/*
 * Checks that the ad event loggers send one analytics event per callback, each tagged with a "src"
 * value. The listener added before each test collects the events, and sources() lists their src
 * values in the order they were sent. The last test runs the whole path through the game activity:
 * a parsed admob_banner response, app startup, the script's "show_banner" and "start_game" calls,
 * and a click on the banner. It then checks the order of the events this path produces.
 */
package com.renbezo.ness.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.brirovio.AdBridge;
import com.google.android.gms.ads.AdView;
import com.skrr.ness.data.AdConfig;
import com.skrr.ness.data.AdParams;
import com.skrr.ness.data.AdStyle;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import defpackage.AdContainerView;
import unnamed.AdResponse;
import unnamed.AdResponseParser;
import unnamed.AnalyticsEvent;
import unnamed.AppContext;
import unnamed.EventListener;
import unnamed.AppStartup;
import unnamed.TemplateConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventLoggersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<AnalyticsEvent> sent = new ArrayList<>();
    /**
     * Shared by the tests: position 1002, with unit "unit-1" set before each test.
     */
    private final AdConfig config = new AdConfig(app, 1002);

    @Before
    public void listen() {
        AppContext.getInstance().addListener(new EventListener() {
            public void trackScreen(AnalyticsEvent event) {
            }

            public void trackEvent(AnalyticsEvent event) {
                sent.add(event);
            }
        });
        config.unitId = "unit-1";
    }

    /**
     * Joins the src values with single spaces, e.g. "112 100".
     */
    private String sources() {
        StringBuilder out = new StringBuilder();
        for (AnalyticsEvent event : sent) {
            out.append(event.getParams().getValue("src")).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void eachCallbackSendsOneEvent() {
        TemplateConfig template = new TemplateConfig(new JSONObject());
        AdImpressionLogger impressions = new AdImpressionLogger();
        impressions.onStart(config, template);
        impressions.onStop(config, template);
        impressions.onPause(config, template);
        impressions.onCancel(config, template);
        impressions.onResume(config, template);
        impressions.onRestart(config, template);
        impressions.onDestroy(config, template);
        impressions.onError(config, template);
        impressions.onMessage(config, "late", template);
        impressions.onLoad(config, null, template);
        impressions.onShow(AdMeta.BLACKLISTED, config, template);
        new ClickEventLogger().onClick(config, template);
        new ClickEventLogger().onClick(config, AdMeta.ERROR, template);
        // The ten lifecycle and load callbacks from onStart to onLoad each send src 112; onShow
        // and both click overloads send 100.
        assertEquals("112 112 112 112 112 112 112 112 112 112 100 100 100", sources());
    }

    @Test
    public void aNullConfigSkipsItsFieldsAndTheBannerNameComesLast() {
        // A null config still sends an event, but without the "" field that the config would
        // supply.
        new ClickEventLogger().onClick(null, null);
        // Setting extra to the banner style puts its name under the "" key of the click event.
        config.extra = AdStyle.admob_banner;
        new ClickEventLogger().onClick(config, null);
        assertEquals(2, sent.size());
        assertFalse(sent.get(0).getParams().toJson().has(""));
        assertEquals("admob_banner", sent.get(1).getParams().getString(""));
    }

    @Test
    public void theScriptsBannerShowsInACardThatReportsItsImpressionAndClicks() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The parsed response is logged under the same position 1002 and unit id as the config.
        new AdResponseParser().logAdResponse(new AdParams(app, 1002),
                new AdResponse(new JSONObject().put("style", "admob_banner").put("unit_id", "unit-1")));
        AppStartup.initialize();
        // After "show_banner" and an idle main looper, the activity's ad layout holds a card whose
        // first child is the banner.
        AdBridge.onAdPosition("show_banner");
        shadowOf(Looper.getMainLooper()).idle();
        AdContainerView card = (AdContainerView) activity.mAdLayout.getChildAt(0);
        AdView banner = (AdView) card.getChildAt(0);
        assertTrue(card.adShown);
        // The banner stays inside the card after "start_game", as the check below shows.
        AdBridge.onAdPosition("start_game");
        ((ViewGroup) banner).getChildAt(0).performClick();
        assertEquals(banner, ((ViewGroup) activity.mAdLayout.getChildAt(0)).getChildAt(0));
        // The script's own banner events, the card's one impression, then the click.
        assertEquals("100 112 100 100", sources());
        // The fourth event is the click, and it carries the banner name under "".
        assertTrue(sent.get(3).getParams().toJson().has(""));
    }
}
