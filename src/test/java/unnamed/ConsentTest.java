/*
 * Covers startup consent: AppStartup starts AdConsentManager, which either stores consent at once
 * or shows a ConsentDialog. The dialog saves the answer to the default preferences and, once
 * accepted, marks startup ready. Before each test, the main looper is drained, reflection resets
 * SpHelperPool, the consent manager singleton and the consentStarted flag, and the preferences are
 * cleared, so every test starts like a first install. Other tests check the services registered at
 * startup, the main-thread guard and what happens when the activity to ask from is finishing or
 * null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.calleto.android.SpHelperPool;
import com.idlegame.game.chong.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * getDeclaredField searches only the object's own class, so a field inherited from a
     * superclass would not be found.
     */
    private static Object get(Object owner, String name) throws Exception {
        return field(owner.getClass(), name).get(owner);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh install: the consent manager started again on empty preferences. */
    @Before
    public void freshInstall() throws Exception {
        // Runs any main-looper tasks still pending before the statics are cleared.
        idle();
        field(SpHelperPool.class, "instances").set(null, null);
        prefs.edit().clear().commit();
        field(AdConsentManager.class, "instance").set(null, null);
        field(AppStartup.class, "consentStarted").set(null, false);
        // consentStarted is false again, so initialize starts the consent flow from scratch.
        AppStartup.initialize();
    }

    @Test
    public void outsideTheListConsentIsStoredAtStartWithoutADialog() throws Exception {
        // Under the default qualifiers, consent is granted without a dialog: startup is ready and
        // ad_grand_key is stored as true.
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AppStartup.getState().isReady());
        assertTrue(prefs.getBoolean("ad_grand_key", false));
        // The next start finds the consent stored.
        field(AdConsentManager.class, "instance").set(null, null);
        AdConsentManager.getInstance().init(app);
        assertTrue(AdConsentManager.hasConsent());
    }

    @Test
    @Config(qualifiers = "en")
    public void withNoCountryTheDialogAsksAndStoresTheAnswer() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConsentDialog && dialog.isShowing());
        // While the dialog waits for an answer, startup stays not ready.
        assertFalse(AppStartup.getState().isReady());
        // The partners' pages open; the two pages of the config have no address in this app.
        int[] links = {R.id.consent_privacy, R.id.consent_terms, R.id.consent_partner1, R.id.consent_partner2,
                R.id.consent_partner3, R.id.consent_partner4, R.id.consent_partner5, R.id.consent_partner6};
        for (int id : links) {
            dialog.findViewById(id).performClick();
        }
        int opened = 0;
        // Each getNextStartedActivity call consumes one recorded intent, so the loop counts every
        // opened page once.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            opened++;
        }
        assertEquals(6, opened);

        // Declining closes the dialog and leaves hasConsent false.
        dialog.findViewById(R.id.consent_decline).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(AdConsentManager.hasConsent());
        assertFalse(prefs.getBoolean("", true));

        // showIfNeeded asks again after a decline; only accepting marks startup ready.
        AppInitializer.getCacheManager().showIfNeeded(activity);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.consent_accept).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppStartup.getState().isReady());
        assertTrue(prefs.getBoolean("", false));
    }

    @Test
    public void theStartRegistersTheServicesAndReleaseResetsThem() throws Exception {
        Map<?, ?> plugins = (Map<?, ?>) get(PluginHost.getInstance(), "plugins");
        // The dispatcher and cache manager registered at startup are the same objects their
        // accessors return.
        assertSame(DefaultDispatcher.getInstance(), plugins.get(ServiceKey.DISPATCHER));
        assertSame(AppInitializer.getCacheManager(), plugins.get(ServiceKey.CACHE));
        Map<?, ?> services = (Map<?, ?>) get(AppContext.getInstance().getSettings().getRegistry(), "services");
        // Startup registers four services in the settings registry.
        assertEquals(4, services.size());
        // Offline, so the ad config refresh stops before the request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new SdkInitializer().release();
        // release empties that registry.
        assertTrue(services.isEmpty());
    }

    @Test
    public void checkMainThreadThrowsOffTheMainThread() throws Exception {
        // The test thread counts as the main thread, so this call passes; the same call on a new
        // thread throws IllegalArgumentException.
        AppInitializer.checkMainThread();
        final Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    AppInitializer.checkMainThread();
                } catch (Throwable e) {
                    thrown[0] = e;
                }
            }
        });
        thread.start();
        thread.join();
        assertTrue(thrown[0] instanceof IllegalArgumentException);
    }

    @Test
    public void aFinishingOrMissingActivityClearsThePendingAsk() throws Exception {
        // The activity is only created and then finished, so it is finishing when asked.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.finish();
        AppInitializer.getCacheManager().showIfNeeded(activity);
        // The ask is only queued: the activity is held as pendingActivity until the main looper
        // runs.
        assertSame(activity, get(AdConsentManager.getInstance(), "pendingActivity"));
        idle();
        // When the queued ask runs, the finishing activity is dropped, so no dialog is shown and
        // no consent is stored.
        assertNull(get(AdConsentManager.getInstance(), "pendingActivity"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AdConsentManager.hasConsent());
        // A null activity is accepted and also leaves consent unset.
        AdConsentManager.showIfNeeded(null);
        assertFalse(AdConsentManager.hasConsent());
    }

    @Test
    @Config(qualifiers = "en")
    public void gdprIsDecidedOnce() throws Exception {
        idle();
        // With a language but no country, nothing is stored at start.
        assertFalse(prefs.contains("ad_grand_key"));
        // The next start, in a country outside the list, keeps the first decision.
        RuntimeEnvironment.setQualifiers("en-rUS");
        field(AdConsentManager.class, "instance").set(null, null);
        AdConsentManager.getInstance().init(app);
        idle();
        // A start in the listed-out country stores ad_grand_key, as the first test shows. The
        // key's absence here shows the earlier decision held.
        assertFalse(prefs.contains("ad_grand_key"));
    }
}
