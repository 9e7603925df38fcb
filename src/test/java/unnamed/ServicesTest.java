/*
 * Robolectric tests of three helpers. AlarmRegistry hands back one Alarm per name with an action
 * built from the package name. MonitorHandler runs a callback ten seconds after it is sent and
 * drops the pending one when another is sent with the same first argument. TimedThrottle counts
 * under a key in shared storage. clearStatic resets a singleton's static field by reflection so a
 * test does not get an instance from an earlier one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.calleto.android.SpHelperPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setAccessible lets it write private fields; a static final field would still throw
     * IllegalAccessException.
     */
    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void registryKeepsOneAlarmPerName() throws Exception {
        clearStatic(AlarmRegistry.class, "instance");
        AlarmRegistry registry = AlarmRegistry.getInstance(app);
        Alarm sync = registry.getAlarm("sync");
        assertSame(sync, registry.getAlarm("sync"));
        assertEquals(app.getPackageName() + ".action.alarm.sync", sync.getAction());
        assertNull(registry.getAlarm(""));
    }

    @Test
    public void monitorCallbackRunsTenSecondsLaterReplacingThePendingOne() {
        final List<String> done = new CopyOnWriteArrayList<>();
        MonitorHandler handler = MonitorHandler.create();
        handler.sendMessage(1, new CompletionCallback() {
            @Override
            public void onComplete() {
                done.add("first");
            }
        });
        handler.sendMessage(1, new CompletionCallback() {
            @Override
            public void onComplete() {
                done.add("second");
            }
        });
        // The handler runs on its own looper, so that looper's clock is moved, not the main one:
        // at 9,999 ms nothing has run, and 1 ms later only the second callback runs.
        ShadowLooper looper = shadowOf(handler.getLooper());
        looper.idleFor(Duration.ofMillis(9999));
        assertTrue(done.isEmpty());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(Collections.singletonList("second"), done);
        // Quits the handler's looper so it takes no more messages after the test.
        handler.getLooper().quit();
    }

    @Test
    public void throttleCountsReachTheirMark() throws Exception {
        // The pool keeps the helper made for an earlier test's Application.
        clearStatic(SpHelperPool.class, "instances");
        for (int i = 0; i < 3; i++) {
            TimedThrottle.incrementCount("c", 0);
        }
        assertTrue(TimedThrottle.hasCountAtLeast("c", 3, 0));
        assertFalse(TimedThrottle.hasCountAtLeast("c", 4, 0));
    }
}
