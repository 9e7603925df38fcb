/*
 * Checks how the install-referrer receiver classifies a referrer into buyer tiers, sources and
 * campaigns. Each test broadcasts an INSTALL_REFERRER intent and runs the main looper so the
 * receiver handles it. It then reads the result back from BuyUserStore through tier(). The
 * referrer listener and the analytics listener write the immediate callbacks, the delayed
 * callbacks and the events into one ordered list, told. The analytics listener is added before
 * each test and removed after it, so events do not carry over between tests. BuyUserStore keeps
 * its state in the "buy_user" preferences, which tierAfter clears so that each referrer is judged
 * from an empty store.
 */
package com.ralronex.wheel.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.AppContext;
import unnamed.BuyUserStore;
import unnamed.EventListener;
import unnamed.ReferrerListener;
import unnamed.ValueStore;

@RunWith(RobolectricTestRunner.class)
public class GaReferReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One ordered log of every callback and event, so tests can check their order as well as their
     * content.
     */
    private final List<String> told = new ArrayList<>();
    private final EventListener events = new EventListener() {
        @Override
        public void trackScreen(AnalyticsEvent event) {
        }

        @Override
        public void trackEvent(AnalyticsEvent event) {
            // Each event is logged as its name, its active_buy flag and its attr_url, separated by
            // spaces.
            told.add(event.getName() + " " + event.getBoolean("active_buy") + " "
                    + event.getParams().getString("attr_url"));
        }
    };

    @Before
    public void listen() {
        GaReferReceiver.setListener(new ReferrerListener() {
            @Override
            public void onReferrer() {
                told.add("referrer");
            }

            @Override
            public void onDelayedReferrer() {
                told.add("delayed");
            }
        });
        AppContext.getInstance().addListener(events);
    }

    @After
    public void stopListening() {
        AppContext.getInstance().getListeners().remove(events);
    }

    private void receive(String referrer) {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
        app.sendBroadcast(intent);
        // Running the main looper until idle delivers the broadcast; tasks posted with a delay
        // stay pending until idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first tier whose check is true wins, and 0 means none; the result reads
     * tier:source:campaign, e.g. "1:ga_s2s:spring".
     */
    private static String tier() {
        int tier = BuyUserStore.isBuyUser() ? 1 : BuyUserStore.isSecondBuyUser() ? 2
                : BuyUserStore.isThirdBuyUser() ? 3 : BuyUserStore.isFourthBuyUser() ? 4 : 0;
        return tier + ":" + BuyUserStore.getSource() + ":" + BuyUserStore.getCampaign();
    }

    private String tierAfter(String referrer) {
        // Wiping the preferences resets the tier, source and campaign, so the earlier cases in the
        // same test have no effect on this one.
        app.getSharedPreferences("buy_user", 0).edit().clear().commit();
        receive(referrer);
        return tier();
    }

    @Test
    public void gaS2sReferrerMakesAFirstTierBuyer() {
        receive("utm_source=ga_s2s&utm_campaign=spring");
        assertEquals("1:ga_s2s:spring", tier());
        ValueStore device = AppContext.getInstance().getEnvironment().getDeviceInfo().getParams();
        assertEquals("ga_s2s", device.getString("media_source"));
        assertEquals("spring", device.getString("campaign"));
        // The event comes before the immediate referrer callback, and its attr_url is the raw
        // referrer with "ga:" in front.
        assertEquals("[install_referrer true ga:utm_source=ga_s2s&utm_campaign=spring, referrer]", told.toString());
        // Advancing the clock by five seconds runs the delayed callback that the receiver posted
        // on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("delayed", told.get(2));
        assertTrue(ShadowLog.getLogsForTag("AnalyticsReceiver").get(0).msg.contains("referrer=utm_source=ga_s2s"));
    }

    @Test
    public void gclidForcesTheSecondTierOverAnEarlierSource() {
        BuyUserStore.setSecondBuyUser();
        BuyUserStore.setSource("organic");
        // A gclid overrides the stored "organic" source: the source becomes googleads, no campaign
        // is kept and the tier stays at 2.
        receive("gclid=abc&utm_source=google-play");
        assertEquals("2:googleads:", tier());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("delayed", told.get(told.size() - 1));
    }

    @Test
    public void aFirstTierBuyerIsOnlyLogged() {
        // A first-tier buyer keeps its source, sends no callback or event, and only logs the tag
        // message checked below.
        BuyUserStore.setBuyUser(true);
        BuyUserStore.setSource("fb");
        receive("utm_source=ga_s2s&utm_campaign=spring");
        assertEquals("1:fb:", tier());
        assertTrue(told.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsReceiver").isEmpty());
        assertEquals("GaReferReceiver:isBuyUser", ShadowLog.getLogsForTag("GaReferReceiver").get(0).msg);
    }

    @Test
    public void eachUtmSourceClassGetsItsTier() {
        // The source is lowercased and URL-decoded before it is matched, as the SELF_OTHER_y and
        // (not%20set) cases show. A "self_buy" or "self_other" prefix keeps the name, google-play
        // maps to organic, a bare "=" value gives tier 4 with an empty source, and pid=appia_int
        // maps to af_free. Any other key maps to "other", and an empty referrer stores the text
        // "null".
        assertEquals("2:self_buy_x:c", tierAfter("utm_source=self_buy_x&utm_campaign=c"));
        assertEquals("2:self_other_y:", tierAfter("utm_source=SELF_OTHER_y"));
        assertEquals("3:self_organic:", tierAfter("utm_source=self_organic"));
        assertEquals("2:organic:", tierAfter("utm_source=google-play"));
        assertEquals("2:unknown:", tierAfter("utm_source=(not%20set)"));
        assertEquals("4::", tierAfter("utm_source==x"));
        assertEquals("3:facebook:c", tierAfter("utm_source=facebook&utm_campaign=c"));
        assertEquals("2:af_free:", tierAfter("pid=appia_int"));
        assertEquals("2:other:", tierAfter("foo=bar"));
        assertEquals("2:null:", tierAfter(""));
        // a stored "null" source gives way to any other second-tier source
        receive("utm_source=google-play");
        assertEquals("2:organic:", tier());
    }

    @Test
    public void anEmptyReferrerLiftsOnlyAnOrganicOrEmptySource() {
        // A third-tier af_organic buyer is raised to tier 2: an empty referrer gives af_null and a
        // referrer with no utm key gives af_other.
        BuyUserStore.setThirdBuyUser();
        BuyUserStore.setSource("af_organic");
        receive("");
        assertEquals("2:af_null:", tier());

        app.getSharedPreferences("buy_user", 0).edit().clear().commit();
        BuyUserStore.setThirdBuyUser();
        BuyUserStore.setSource("af_organic");
        receive("foo=bar");
        assertEquals("2:af_other:", tier());

        app.getSharedPreferences("buy_user", 0).edit().clear().commit();
        BuyUserStore.setThirdBuyUser();
        // A facebook source is left at tier 3 with its source unchanged when the referrer is
        // empty.
        BuyUserStore.setSource("facebook");
        receive("");
        assertEquals("3:facebook:", tier());
        assertFalse(BuyUserStore.isSecondBuyUser());
    }
}
