/*
 * Checks that a conversion from the attribution SDK is saved, marks attribution done, sets the
 * buy-user flag and tells the listener, and that later conversions change nothing. The convert
 * helper puts the conversion into the app settings, re-runs AttributionManager.init and idles the
 * main looper. The @After method clears the setting and the listener so later tests start without
 * them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calleto.android.ConfigUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttributionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts tracking with that conversion setting; AppsFlyer answers on the main looper. */
    private void convert(JSONObject conversion) throws Exception {
        ConfigUtils.getSettings(app).put("appsflyer", new JSONObject().put("conversion", conversion));
        AttributionManager.init(app, app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void noSetting() throws Exception {
        ConfigUtils.getSettings(app).put("appsflyer", new JSONObject());
        AttributionManager.setListener(null);
    }

    @Test
    public void appsFlyerConversionIsStoredAndTiered() throws Exception {
        final List<String> told = new ArrayList<>();
        AttributionManager.setListener(new AttributionCallback() {
            @Override
            public void onConversionDataLoaded() {
                told.add("loaded");
            }

            @Override
            public void onReferrerTracked() {
                told.add("tracked");
            }
        });
        // An empty conversion does not mark attribution done, does not make a buy user and does
        // not call the listener.
        convert(new JSONObject());
        assertFalse(AttributionState.isDone());
        assertFalse(BuyUserStore.isBuyUser());

        convert(new JSONObject().put("media_source", "fb").put("campaign", "spring"));
        assertTrue(AttributionState.isDone());
        // The raw conversion is saved as JSON in the attribution preferences under
        // conversion_data.
        assertEquals("fb", new JSONObject(app.getSharedPreferences("attribution", 0)
                .getString("conversion_data", "{}")).getString("media_source"));
        // the keys the code compares with are hidden (""), so no key matches: first tier, source ""
        assertTrue(BuyUserStore.isBuyUser());
        assertEquals("", BuyUserStore.getSource());
        assertEquals("[loaded]", told.toString());
        // The tracked callback comes within five seconds of main-looper time, after loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[loaded, tracked]", told.toString());

        // once the conversion is saved, another one changes nothing
        BuyUserStore.setBuyUser(false);
        convert(new JSONObject().put("media_source", "adwords"));
        // The flag set by hand stays false, and told keeps its two entries.
        assertFalse(BuyUserStore.isBuyUser());
        assertEquals(2, told.size());
    }
}
