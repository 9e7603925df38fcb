/*
 * Robolectric tests of the scene ads: which scene view AdFrequency.createScene builds for a type,
 * how LowBatteryAdLoader and NightModeAdManager decide to start SceneActivity, the interval, count
 * and daily gates AdFrequency keeps in shared preferences, and the close and action controls of
 * the scenes. Every test starts from the state freshState sets: the SpHelperPool map and the
 * loader singleton reset, consent set and default preferences cleared. restoreZone undoes the
 * default time zone that atHour changes. Tests that need an ad first write one for a slot through
 * cacheAd, and they move time with the main looper (idleFor) and ShadowSystemClock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.BatteryState;
import com.calleto.android.SpHelperPool;
import com.core.R;
import com.mopub.common.SelfClosingActivity;
import com.mopub.mobileads.SceneSettings;
import com.mopub.mobileads.DeviceChecks;
import com.mopub.scene.AdFrequency;
import com.mopub.scene.BaseSceneView;
import com.mopub.scene.BatteryLosingView;
import com.mopub.scene.BatterySceneView;
import com.mopub.scene.BoostView;
import com.mopub.scene.ChargingView;
import com.mopub.scene.DrinkView;

import defpackage.AdContainerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SceneAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit builds the test instance, once per test method and before its body, so
     * restoreZone can put back the zone that atHour replaces.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void freshState() throws Exception {
        // The pool's private static instances field is set to null by reflection so that no helper
        // made for an earlier test's Application is reused.
        Field pool = SpHelperPool.class.getDeclaredField("instances");
        pool.setAccessible(true);
        pool.set(null, null);
        // The static instance is nulled first so that getInstance, here and in the tests, gives a
        // tracker that start has tied to this app rather than one left from an earlier test.
        LowBatteryAdLoader.instance = null;
        LowBatteryAdLoader.getInstance().start(app);
        // Consent is set straight on the singleton's private consentGiven field, without running
        // any consent flow.
        Field consent = AdConsentManager.class.getDeclaredField("consentGiven");
        consent.setAccessible(true);
        consent.set(AdConsentManager.getInstance(), true);
        // The rules on their own: the start's parts also keep values under the emptied key "".
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    @After
    public void restoreZone() {
        // TimeZone.setDefault is JVM-wide, so without this a zone set by atHour would carry into
        // later tests.
        TimeZone.setDefault(zone);
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due by then; idleFor(0)
     * runs only what is already due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Writes an admob_native response with unit id u for the slot through
     * AdResponseParser.logAdResponse, the same cache that adResponsesAreCachedPerSlot reads back
     * with fetchAdResponse.
     */
    private void cacheAd(int slot) throws Exception {
        new AdResponseParser().logAdResponse(new com.skrr.ness.data.AdParams(app, slot),
                new AdResponse(new JSONObject("{\"style\":\"admob_native\",\"unit_id\":\"u\"}")));
    }

    /** The local time zone set so that the clock reads the given hour. */
    private static void atHour(int hour) {
        // The offset is the wanted hour minus the current UTC hour, taken modulo 24 and then
        // folded into -11..12: at 20:00 UTC, hour 3 gives (3 - 20 + 24) % 24 = 7, so GMT+07:00,
        // and hour 14 gives 18, folded to -6, so GMT-06:00, with %+03d writing the sign and two
        // digits.
        int offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if root holds no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void lowBatterySceneByLevel() throws Exception {
        LowBatteryAdLoader tracker = LowBatteryAdLoader.getInstance();
        cacheAd(22013);
        // The emptied extra keys: a system battery intent reads 0 of 0.
        try {
            tracker.onBatteryChanged(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
            fail();
        } catch (ArithmeticException expected) {
        }
        // At or below 20 the remind scene, whose span builder fails on the emptied separators.
        try {
            AdFrequency.createScene(app, false, 22012);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        tracker.onBatteryChanged(new Intent().putExtra("", 57));
        // The same call that threw above now gives a BatteryLosingView, so the scene built for
        // 22012 depends on the reading the tracker last took.
        BaseSceneView scene = AdFrequency.createScene(app, false, 22012);
        assertTrue(scene instanceof BatteryLosingView);
        assertEquals("Only 100% battery left. Close the apps you don't need.", text(scene, R.id.tv_content));
        // A request starts the scene once until a falling level re-arms it.
        assertTrue(tracker.requestAd(app));
        // getNextStartedActivity pops the intent that requestAd started; its EXTRA_TYPE carries
        // the scene type 22012.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(22012, started.getIntExtra(SceneActivity.EXTRA_TYPE, 0));
        assertFalse(tracker.requestAd(app));
    }

    @Test
    public void chargingSceneWhenPlugged() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        // Runs the queued broadcast deliveries on the main looper before isCharging is checked.
        idleFor(0);
        assertTrue(DeviceChecks.isCharging(app));
        // Moves the system clock 3,723,000 ms, that is 1 h 2 min 3 s, ahead before the view is
        // built; 100 ms of looper time later it shows 123 in tv_charg_time and the level 57 in
        // tv_charging.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3723000));
        ChargingView scene = new ChargingView(app);
        idleFor(100);
        assertEquals("123", text(scene, R.id.tv_charg_time));
        assertEquals("57", text(scene, R.id.tv_charging));
    }

    @Test
    public void adScenesByIntervalAndCount() {
        SceneSettings setting = SceneSettings.defaults();
        // With the default settings the overall frequency check passes on cleared preferences;
        // setting drinkCount to 0 then makes the charging check fail.
        assertTrue(AdFrequency.passesFrequencyCheck(setting));
        setting.drinkCount = 0;
        assertFalse(AdFrequency.passesChargingCheck(setting));
        // Recording the low battery time now leaves no interval elapsed, so the low battery check
        // fails right after.
        AdFrequency.recordTime(AdFrequency.lowBatteryIntervalKey);
        assertFalse(AdFrequency.passesLowBatteryCheck(setting));
        // Every key is emptied to "": the time stored there breaks the count read.
        try {
            AdFrequency.incrementCount(AdFrequency.shownCountKey);
            fail();
        } catch (ClassCastException expected) {
        }
        BoostView boost = new BoostView(app);
        // 6,500 ms of main looper time lets the boost view write its Sped up by text into
        // textView2.
        idleFor(6500);
        assertTrue(text(boost, R.id.textView2).startsWith("Sped up by "));
        // (Not idled after: under Robolectric its view animations keep the frame clock spinning.)
        BatterySceneView saver = new BatterySceneView(app);
        // The battery saver built here shows rl_iv and hides rl_lav.
        assertEquals(View.VISIBLE, saver.findViewById(R.id.rl_iv).getVisibility());
        assertEquals(View.GONE, saver.findViewById(R.id.rl_lav).getVisibility());
        assertEquals("Saving power", text(saver, R.id.tv_save_electricity));
    }

    @Test
    public void loadingSceneWhenNoAdIsLoaded() {
        // Its animation's name is emptied: Lottie finds no asset "".
        try {
            AdFrequency.createScene(app, false, 22003);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void noNightFilteredSceneAtNight() throws Exception {
        cacheAd(22004);
        NightModeAdManager loader = NightModeAdManager.getInstance();
        // At 03:00 local time showIfEligible starts no activity, and at 14:00 the same call starts
        // SceneActivity, so the hour it checks follows the default time zone that atHour sets.
        atHour(3);
        loader.showIfEligible();
        assertNull(shadowOf(app).getNextStartedActivity());
        atHour(14);
        loader.showIfEligible();
        assertEquals(SceneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sceneControls() throws Exception {
        cacheAd(22013);
        LowBatteryAdLoader tracker = LowBatteryAdLoader.getInstance();
        tracker.onBatteryChanged(new Intent().putExtra("", 1));
        // The first tryLoadAd after a low reading returns true; once the main looper has run what
        // was queued, a second try returns false.
        assertTrue(tracker.tryLoadAd());
        idleFor(0);
        assertFalse(tracker.tryLoadAd());
        Intent intent = new Intent(app, SceneActivity.class).putExtra(SceneActivity.EXTRA_TYPE, 22012);
        // setup runs create, start, postCreate, resume and visible, so the scene and its ad are
        // laid out before the checks.
        SceneActivity activity = Robolectric.buildActivity(SceneActivity.class, intent).setup().get();
        ViewGroup container = activity.findViewById(R.id.ad_container);
        // The admob card, wrapped in the network's native ad view.
        assertTrue(((ViewGroup) container.getChildAt(0)).getChildAt(0) instanceof AdContainerView);
        View close = activity.findViewById(R.id.iv_close);
        // The close button stays hidden for the first 3,000 ms of looper time and is shown once
        // they pass.
        assertEquals(View.GONE, close.getVisibility());
        idleFor(3000);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
        // A second activity is built because the first is already finishing; onActionClick
        // finishes this one too.
        activity = Robolectric.buildActivity(SceneActivity.class, intent).setup().get();
        activity.onActionClick();
        assertTrue(activity.isFinishing());
        // In a scene, the open menu takes the action's click; the menu's own click closes.
        final List<String> calls = new ArrayList<>();
        DrinkView drink = new DrinkView(app);
        drink.setListerner(new BaseSceneView.Listener() {
            public void onClose() { calls.add("close"); }
            public void onSave() { calls.add("save"); }
            public void onSwitch() { calls.add("switch"); }
            public void onActionClick() { calls.add("action"); }
        });
        // Of these five clicks only two report: the second ll_drink_switch click, made after
        // layout_drink_more, gives action, and the disable click gives close; the first switch
        // click and both more clicks add nothing, and onSwitch and onSave are never called.
        drink.findViewById(R.id.ll_drink_switch).performClick();
        drink.findViewById(R.id.layout_drink_more).performClick();
        drink.findViewById(R.id.ll_drink_switch).performClick();
        drink.findViewById(R.id.layout_drink_more).performClick();
        drink.findViewById(R.id.layout_menu_drink_disable).performClick();
        assertEquals("[action, close]", calls.toString());
    }

    @Test
    public void stylesCycleAcrossShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each DrinkView is attached with setContentView and then replaced, and the next one built
        // has the next style, wrapping from 2 back to 0.
        for (int style : new int[] {0, 1, 2, 0}) {
            DrinkView scene = new DrinkView(activity);
            assertEquals(style, scene.style);
            activity.setContentView(scene);
            activity.setContentView(new View(activity));
        }
        // Styles 1 and 2 of the battery saver play an animation whose name is emptied.
        activity.setContentView(new BatterySceneView(activity));
        activity.setContentView(new View(activity));
        try {
            new BatterySceneView(activity);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void blankActivityClosesItself600msAfterResume() {
        SelfClosingActivity activity = Robolectric.buildActivity(SelfClosingActivity.class).create().start().resume().get();
        // Splitting the wait into 599 ms and 1 ms pins the close to exactly 600 ms after resume,
        // with nothing due at 599 ms.
        idleFor(599);
        assertFalse(activity.isFinishing());
        idleFor(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void specialTypesBypassTheGates() {
        // Both types are recorded as shown just now, yet only 22003 is held back by its per-type
        // interval; 22012 passes both the type check and the daily check.
        AdFrequency.recordShown(22003);
        AdFrequency.recordShown(22012);
        assertFalse(AdFrequency.passesTypeCheck(app, 22003));
        assertTrue(AdFrequency.passesTypeCheck(app, 22012));
        assertTrue(AdFrequency.passesDailyCheck(app, 22012));
    }

    @Test
    public void dailyCap() {
        // Ten recorded shows of 22003 are enough for isLimitReached to report the default daily
        // cap as reached on shownCountKey.
        for (int i = 0; i < 10; i++) {
            AdFrequency.recordShown(22003);
        }
        assertTrue(AdFrequency.isLimitReached(AdFrequency.shownCountKey, SceneSettings.defaults().dailyCap));
        // The day mark shares the emptied key with the count: each check starts the count again.
        assertTrue(AdFrequency.passesDailyCheck(app, 22003));
    }

    @Test
    public void perTypeInterval() {
        AdFrequency.recordShown(22003);
        assertFalse(AdFrequency.passesTypeCheck(app, 22003));
        // Backdates the stored show time of 22003 to one second past the per-type interval, which
        // is given in minutes and turned into ms: with an interval of 30 that is 30 × 60,000 +
        // 1,000 = 1,801,000 ms ago, so the check passes again.
        SpHelperPool.getDefault(app).setLong(AdFrequency.typeShownKeyPrefix + 22003,
                System.currentTimeMillis() - SceneSettings.defaults().typeInterval * 60000L - 1000);
        assertTrue(AdFrequency.passesTypeCheck(app, 22003));
    }
}
