/*
 * Exercises app usage tracking under Robolectric: activity lifecycle changes become stored
 * app_create, app_show and app_timer events, and leaving the app counts only after ten quiet
 * seconds. Further cases cover the main-activity lookup, game and debug event logging, and the
 * shake threshold. Before each test, reflection resets the singletons behind the watcher, the
 * event store and the external config, and AppContext is re-initialised. The pass helper moves the
 * clock forward and drains loopers, and stored reads events back from every priority of the
 * watcher's event store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.calleto.android.ExternalConfig;
import com.calleto.android.permission.RunTimePermissionUtils;
import com.talrabex.watcher.cache.Priority;
import com.talrabex.watcher.cache.WatcherManager;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUsageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Nulls a static field through reflection, even a private one, so the next access builds a new
     * instance.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    public void freshCore() throws Exception {
        // Each of these three classes keeps its singleton in a static field named instance.
        for (Class<?> type : new Class<?>[]{WatcherManager.class, EventStore.class, Class.forName("unnamed.EventCellDao")}) {
            clearStatic(type, "instance");
        }
        clearStatic(ExternalConfig.class, "store");
        // AppContext is only re-initialised, not reset, so state it still holds from earlier tests
        // is cleared by hand below.
        AppContext.getInstance().init(app);
        WatcherManager.getInstance(app);
        BaseEvent left;
        // Releases every app_timer that AppContext still holds, so each test starts with none
        // open.
        while ((left = AppContext.getInstance().find(511, "app_timer")) != null) {
            AppContext.getInstance().release(left);
        }
        // each test's app adds its listener at start: keep this one's only
        List<EventListener> listeners = AppContext.getInstance().getListeners();
        while (listeners.size() > 1) {
            listeners.remove(0);
        }
    }

    /** Time passes: the monitor's delay, then the worker stores what it was given. */
    private void pass(long millis) {
        // Advancing the clock makes delayed posts due. Two rounds over the live loopers cover a
        // task that posts to a looper already idled in the first round.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        for (int round = 0; round < 2; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    private List<JSONObject> stored(String name) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (Priority p : Priority.values()) {
            // fetch returns at most 100 events per priority; events are matched on the name field
            // of their JSON data.
            for (Event e : WatcherManager.getInstance().getEventStore().fetch(p, 100)) {
                if (name.equals(e.getData().optString("name"))) {
                    found.add(e.getData());
                }
            }
        }
        return found;
    }

    @Test
    public void foregroundTimeGoesOutTenSecondsAfterTheAppLeaves() throws Exception {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // The real 300 ms sleep is what the lower bound of the duration check depends on.
        Thread.sleep(300);
        game.pause().stop();
        // Nothing is stored 9 s after leaving; one more second reaches the ten-second mark and the
        // timer is written.
        pass(9000);
        assertEquals(0, stored("app_timer").size());
        pass(1000);
        List<JSONObject> timer = stored("app_timer");
        assertEquals(1, timer.size());
        long duration = timer.get(0).getLong("event_duration");
        // The duration covers foreground time, close to the 300 ms sleep, and not the ten seconds
        // waited after leaving.
        assertTrue(duration >= 300 && duration < 5000);
        assertEquals(1, stored("app_create").size());
        assertEquals(1, stored("app_show").size());
    }

    @Test
    public void returnWithinTenSecondsKeepsTheSameTimer() throws Exception {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        game.pause().stop();
        pass(5000);
        // Coming back after 5 s, inside the ten seconds, keeps the same timer open, so nothing is
        // stored during the next 10 s in the foreground.
        game.restart().resume();
        pass(10000);
        assertEquals(0, stored("app_timer").size());
        game.pause().stop();
        pass(10000);
        // Only the final leave stores a timer, while each time in the foreground adds an app_show,
        // two in all.
        assertEquals(1, stored("app_timer").size());
        assertEquals(2, stored("app_show").size());
    }

    @Test
    public void uncountedActivitiesAndRotationAreNoLeave() throws Exception {
        // A plain Activity is not counted, so leaving it stores neither a show nor a timer.
        ActivityController<Activity> plain = Robolectric.buildActivity(Activity.class).setup();
        plain.pause().stop();
        pass(10000);
        assertEquals(0, stored("app_show").size() + stored("app_timer").size());

        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The orientation change must not count as leaving: after 10 s only the first show exists
        // and no timer is stored.
        game.configurationChange(landscape);
        pass(10000);
        assertEquals(1, stored("app_show").size());
        assertEquals(0, stored("app_timer").size());
    }

    @Test
    public void mainActivityComesFromTheMetaDataElseTheLauncher() throws Exception {
        String game = AppActivity.class.getName();
        Activity main = Robolectric.buildActivity(AppActivity.class).get();
        assertTrue(new StatsActivityFilter(app).isMainActivity(main));
        // The jump_from_wai extra makes isTracked reject the activity.
        Activity fromWai = Robolectric.buildActivity(AppActivity.class, new Intent().putExtra("jump_from_wai", true)).get();
        assertFalse(new StatsActivityFilter(app).isTracked(fromWai));

        // The activity infos are edited in place, so each new StatsActivityFilter reads the
        // changed meta-data.
        ActivityInfo[] infos = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).activities;
        for (ActivityInfo info : infos) {
            if (info.name.equals(game)) {
                info.metaData.remove("statics_app_main");
            } else if (info.name.equals(RunTimePermissionUtils.PermissionActivity.class.getName())) {
                info.metaData = new Bundle();
                info.metaData.putBoolean("statics_app_main", true);
            }
        }
        assertEquals(RunTimePermissionUtils.PermissionActivity.class.getName(), new StatsActivityFilter(app).mainActivityName);
        // With the flag on no activity, mainActivityName falls back to the game activity.
        for (ActivityInfo info : infos) {
            if (info.metaData != null) {
                info.metaData.remove("statics_app_main");
            }
        }
        assertEquals(game, new StatsActivityFilter(app).mainActivityName);
    }

    @Test
    public void gameEventCarriesItsValueAndIsMirroredToFirebase() throws Exception {
        EventLogger.logEvent("banner", "1");
        // pass(0) runs the queued storing work without moving the clock.
        pass(0);
        List<JSONObject> banner = stored("banner");
        assertEquals(1, banner.size());
        assertEquals("1", banner.get(0).getString("value"));
        assertEquals(AppContext.SRC_CUSTOM, banner.get(0).getInt("src"));
        int mirrored = 0;
        // Forwarding is counted through log lines under the FirebaseAnalytics tag, one "logEvent
        // banner" line per forwarded event.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            mirrored += item.msg.equals("logEvent banner") ? 1 : 0;
        }
        assertEquals(1, mirrored);
    }

    @Test
    public void debugLinesGoIntoAnalyticsOnlyWhileTheReportSwitchIsOn() throws Exception {
        DebugLogger logger = new DebugLogger();
        // Logged before the report switch exists, so it is never stored.
        logger.logEvent("debug_off");
        // Creating dev/report in external storage turns the switch on. The cached config store is
        // cleared so the switch is read again.
        File dev = new File(Environment.getExternalStorageDirectory(), "dev");
        dev.mkdirs();
        new File(dev, "report").createNewFile();
        clearStatic(ExternalConfig.class, "store");
        logger.logEvent("debug_on");
        logger.logLine("a line");
        pass(0);
        assertEquals(0, stored("debug_off").size());
        assertEquals(1, stored("debug_on").size());
        assertEquals("a line", stored("").get(0).getString(""));
    }

    @Test
    public void shakeIsAboveTwoPointThreeG() {
        final int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector();
        detector.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                shakes[0]++;
            }
        });
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Taking 9.81 as one g, the resting reading is 1 g. (15, 0, 16) has a magnitude of about
        // 21.9, or 2.24 g, so it does not count. (16, 0, 17) is about 23.3, or 2.38 g, which
        // counts as one shake.
        detector.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{0, 0, 9.81f}).build());
        detector.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{15f, 0, 16f}).build());
        assertEquals(0, shakes[0]);
        detector.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[]{16f, 0, 17f}).build());
        assertEquals(1, shakes[0]);
    }
}
