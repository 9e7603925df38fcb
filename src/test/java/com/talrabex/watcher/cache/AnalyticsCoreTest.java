/*
 * Checks the analytics event pipeline. Timers and manager posts save events into EventStore
 * through a worker handler. Due batches go out to a local StatsCollector on port 18080, and
 * failures feed the backoff timer. Before each test, reflection clears the cached singletons, so a
 * new manager, store, DAO and install info are built, and a fresh collector is started. Work on
 * the worker runs only when idleWorker drains its looper, so tests idle after each post and before
 * reading the store.
 */
package com.talrabex.watcher.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.calleto.android.InstallTracker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import collector.StatsCollector;
import unnamed.ActivityTimerEvent;
import unnamed.EventData;
import unnamed.AppContext;
import unnamed.BackoffTimer;
import unnamed.Event;
import unnamed.EventStore;
import unnamed.TimerEvent;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StatsCollector collector;
    private WatcherManager manager;

    /**
     * Nulls a private static field so that the next getInstance-style access builds a new object.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    public void freshCore() throws Exception {
        for (Class<?> type : new Class<?>[]{WatcherManager.class, EventStore.class,
                Class.forName("unnamed.EventCellDao"), InstallTracker.class}) {
            // InstallTracker caches its data in "info", and the other three classes in "instance".
            clearStatic(type, type == InstallTracker.class ? "info" : "instance");
        }
        AppContext.getInstance().init(app);
        manager = WatcherManager.getInstance(app);
        // The failed-upload test stops this collector and starts a new one, so the @After stop
        // always has a live server to stop.
        collector = StatsCollector.start(18080);
    }

    @After
    public void stopCollector() {
        collector.stop();
    }

    private void idleWorker() {
        shadowOf(manager.getHandler().getLooper()).idle();
    }

    /**
     * Sets the shadow network status and sends the connectivity broadcast. The main looper is
     * drained so the receiver runs, then the worker so it handles what the receiver posted.
     */
    private void network(boolean up) {
        shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()).setConnectionStatus(up);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(app.getMainLooper()).idle();
        idleWorker();
    }

    /** Lets the due upload go out and its answer come back. */
    private void flushFor(long millis, int expectedBatches) throws Exception {
        // Advancing the clock makes delayed worker messages due. The upload itself runs off the
        // worker, so the loop waits up to 100 × 50 ms = 5 s for expectedBatches to arrive. It
        // waits 200 ms more, then idles again so the answer posted back to the worker is handled;
        // with 0 expected, the loop ends at once.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        idleWorker();
        for (int i = 0; i < 100 && collector.batches.size() < expectedBatches; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        idleWorker();
    }

    private EventStore store() {
        return manager.getEventStore();
    }

    @Test
    public void timedEventGoesOutOnceWithItsDuration() throws Exception {
        TimerEvent timer = new TimerEvent(AppContext.SRC_APP, "level_time");
        timer.resume();
        Thread.sleep(300);
        timer.finish();
        // A second finish adds nothing, so exactly one event is stored.
        timer.finish();
        idleWorker();
        List<Event> stored = store().fetch(Priority.now, 10);
        assertEquals(1, stored.size());
        long duration = stored.get(0).getData().getLong("event_duration");
        // The duration counts from resume; the upper bound of 3000 leaves room for a slow run.
        assertTrue(duration >= 300 && duration < 3000);
        assertEquals("level_time", stored.get(0).getData().getString("name"));
        assertTrue(stored.get(0).getData().getJSONObject("stats").has("install_days"));
    }

    @Test
    public void pausedTimerLeavesThePauseOut() throws Exception {
        TimerEvent timer = new TimerEvent(AppContext.SRC_APP, "paused");
        timer.resume();
        // Pausing straight after resume keeps the 300 ms sleep out of the stored duration.
        timer.pauseIfActive();
        Thread.sleep(300);
        timer.finish();
        idleWorker();
        assertTrue(store().fetch(Priority.now, 10).get(0).getData().getLong("event_duration") < 300);
    }

    @Test
    public void lazyUploadInFlightIsNotStartedAgain() throws Exception {
        store().save(Priority.lazy, new JSONObject());
        LazyTask lazy = new LazyTask(app, manager);
        // Marking the task as running makes the first trySend report true and the second false,
        // which shows an upload is not started twice.
        lazy.running = true;
        assertTrue(lazy.trySend());
        assertFalse(lazy.trySend());
        flushFor(0, 1);
    }

    @Test
    public void activityTimerGoesAtItsOwnActivitysStop() throws Exception {
        Activity bound = Robolectric.buildActivity(Activity.class).get();
        Activity other = Robolectric.buildActivity(Activity.class).get();
        ActivityTimerEvent timer = new ActivityTimerEvent(AppContext.SRC_APP, "page", bound, true, true, true);
        // Stopping a different activity stores nothing; only the stop of the bound activity sends
        // the event.
        timer.onActivityStop(other);
        idleWorker();
        assertEquals(0, store().count(Priority.now));
        Thread.sleep(300);
        timer.onActivityStop(bound);
        idleWorker();
        JSONObject data = store().fetch(Priority.now, 10).get(0).getData();
        assertEquals("Activity", data.getString("activity_name"));
        assertTrue(data.getLong("activity_life_time") >= 300);
    }

    @Test
    public void eventRowsAreInsertedQueriedAndCounted() {
        long id = store().save(Priority.lazy, new JSONObject());
        List<Event> rows = store().getEvents(Priority.lazy, 0);
        assertEquals(id, rows.get(0).getId());
        // Saving the fetched rows again leaves them with a fail count of 1.
        store().saveEvents(rows);
        assertEquals(1, store().fetch(Priority.lazy, 1).get(0).getFailCount());
        // A null event is not saved, and the result is -1.
        assertEquals(-1, store().saveEvent((Event) null));
        store().deleteEvents(rows);
        assertEquals(0, store().count(Priority.lazy));
    }

    @Test
    public void repeatedBuyChannelEventIsDropped() {
        // The second event with the same active_buy and attr_url is dropped, while the unrelated
        // one is kept, which gives a count of 2.
        EventData buy = new EventData().put("active_buy", true).put("attr_url", "u");
        manager.postCommonEvent(buy);
        manager.postCommonEvent(new EventData().put("active_buy", true).put("attr_url", "u"));
        manager.postCommonEvent(new EventData().put("other", 1));
        idleWorker();
        assertEquals(2, store().count(Priority.common));
    }

    @Test
    public void batchUploadsToTheCollectorAndLeavesTheStore() throws Exception {
        manager.postNowEvent(new EventData().put("name", "first"));
        manager.postCommonEvent(new EventData().put("name", "second"));
        idleWorker();
        // Before the network is marked connected, no batch reaches the collector even though the
        // upload time has passed.
        flushFor(6000, 1);
        assertEquals(0, collector.batches.size());

        network(true);
        flushFor(6000, 1);
        // Both the now and common events travel in one batch, in the order they were posted, and
        // each has package_name added.
        JSONArray batch = new JSONArray(collector.batches.get(0));
        assertEquals(2, batch.length());
        assertEquals("first", batch.getJSONObject(0).getString("name"));
        assertTrue(batch.getJSONObject(0).has("package_name"));
        assertEquals(0, store().count(Priority.now) + store().count(Priority.common));
    }

    @Test
    public void failedUploadKeepsTheEventsWithOneFailureMore() throws Exception {
        // With the collector stopped, the upload fails. The extra sleep and idle let the failure
        // be handled, which keeps the event with its fail count raised to 1.
        collector.stop();
        network(true);
        manager.postNowEvent(new EventData().put("name", "kept"));
        idleWorker();
        flushFor(6000, 0);
        Thread.sleep(500);
        idleWorker();
        assertEquals(1, store().fetch(Priority.now, 1).get(0).getFailCount());
        // The collector is restarted on the same port so that @After can stop it.
        collector = StatsCollector.start(18080);
    }

    @Test
    public void workerMessagesDriveTheStore() {
        long id = store().save(Priority.common, new JSONObject());
        // Message what 7 changes nothing, while what 4 with a long "id" deletes that row.
        Message nothing = Message.obtain(manager.getHandler(), 7);
        manager.getHandler().handleMessage(nothing);
        Message delete = Message.obtain(manager.getHandler(), 4);
        delete.getData().putLong("id", id);
        manager.getHandler().handleMessage(delete);
        assertEquals(0, store().count(Priority.common));
    }

    @Test
    public void priorityFollowsInstallDays() throws Exception {
        File stamp = new File(app.getFilesDir(), "app_active_time");
        java.io.FileWriter out = new java.io.FileWriter(stamp);
        // Writes an activation time ten days back. Clearing the cached info makes InstallTracker
        // read it again, and an event posted with ten install days is stored as lazy.
        out.write(String.valueOf(System.currentTimeMillis() - 10 * 24 * 3600 * 1000L));
        out.close();
        clearStatic(InstallTracker.class, "info");
        manager.postEvent(new EventData().put("late", true));
        idleWorker();
        assertEquals(1, store().count(Priority.lazy));
    }

    @Test
    public void backoffDoublesFromTheThirdFailureWithinItsBounds() {
        BackoffTimer backoff = new BackoffTimer(AppContext.getInstance().getEnvironment());
        // Decreasing from zero stays at 0. The first two increases keep the backoff at 0, and the
        // third sets it to 20000, which then doubles: 40000, 80000 and so on up to 5120000. The
        // next doubling, 10240000, is held at the 7200000 cap. One decrease from the cap gives
        // 1800000, a quarter of it, and reset returns to 0.
        backoff.decreaseBackoff();
        assertEquals(0, backoff.getBackoffMillis());
        backoff.increaseBackoff();
        backoff.increaseBackoff();
        assertEquals(0, backoff.getBackoffMillis());
        backoff.increaseBackoff();
        assertEquals(20000, backoff.getBackoffMillis());
        backoff.increaseBackoff();
        assertEquals(40000, backoff.getBackoffMillis());
        for (int i = 0; i < 10; i++) {
            backoff.increaseBackoff();
        }
        assertEquals(7200000, backoff.getBackoffMillis());
        backoff.decreaseBackoff();
        assertEquals(1800000, backoff.getBackoffMillis());
        backoff.reset();
        assertEquals(0, backoff.getBackoffMillis());
        assertFalse(backoff.getBackoffMillis() > 0);
    }
}
