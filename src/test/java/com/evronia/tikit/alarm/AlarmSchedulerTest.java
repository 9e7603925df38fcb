/*
 * Drives the alarm scheduler through Robolectric's shadow AlarmManager. A periodic persisted task
 * runs once when first scheduled and re-arms after each fire. When its stored last run is old, the
 * task instead gets an alarm due now and does not run at once. A daily hour list arms one alarm
 * per valid hour, a zero interval cancels the task at its first fire, and a broadcast with another
 * task's id does nothing. Each test resets the scheduler singleton and hands it the system
 * AlarmManager, and every fire is followed by idling the main looper so the resulting broadcast is
 * handled before asserting.
 */
package com.evronia.tikit.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evronia.tikit.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The system AlarmManager whose shadow lists and fires the alarms the scheduler sets.
     */
    private AlarmManager alarms;

    /**
     * A minimal task that only counts how often execute is called.
     */
    static class Counting extends PersistedTask {
        int runs;

        Counting(Context context) {
            super(context);
        }

        @Override
        public void execute() {
            runs++;
        }
    }

    /**
     * The singleton is cleared before the manager is injected, so getInstance here builds the
     * fresh scheduler that the test then uses.
     */
    @Before
    public void freshScheduler() throws Exception {
        Field instance = AlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The emptied service name gives the scheduler no AlarmManager: hand it the system's.
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Field manager = AlarmScheduler.class.getDeclaredField("alarmManager");
        manager.setAccessible(true);
        manager.set(AlarmScheduler.getInstance(app), alarms);
    }

    /**
     * A live list from the shadow; fireAll copies it because firing can add and remove alarms.
     */
    private List<ScheduledAlarm> scheduled() {
        return shadowOf(alarms).getScheduledAlarms();
    }

    /**
     * Fires every alarm that is set, then idles the main looper so the broadcasts sent by the
     * fired intents are handled.
     */
    private void fireAll() {
        for (ScheduledAlarm alarm : new ArrayList<>(scheduled())) {
            shadowOf(alarms).fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void periodicTaskRunsAtOnceRearmsAndCatchesUpWhenOverdue() {
        long start = System.currentTimeMillis();
        Counting task = new Counting(app);
        // On the first schedule, execute runs right away, the run time is saved under tick_last,
        // and a wake-up alarm is set one full interval ahead.
        task.scheduleNext("pkg.tick", 60000, "tick_last", "tick");
        assertEquals(1, task.runs);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("tick_last", 0) >= start);
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled().get(0).type);
        assertTrue(scheduled().get(0).triggerAtTime >= start + 60000);

        // Taken before firing, so the re-armed trigger must be at least 60 s after it.
        long fired = System.currentTimeMillis();
        fireAll();
        assertEquals(2, task.runs);
        assertEquals(1, scheduled().size());
        assertTrue(scheduled().get(0).triggerAtTime >= fired + 60000);

        // A later start whose last run is long past: the alarm is due now, nothing runs at once.
        AlarmScheduler.getInstance(app).cancelTask(task);
        assertTrue(scheduled().isEmpty());
        // A stored last run at 1000 ms is far older than one 60 s interval, so the next run is
        // overdue.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("tick_last", 1000).commit();
        Counting next = new Counting(app);
        long now = System.currentTimeMillis();
        next.scheduleNext("pkg.tick", 60000, "tick_last", "tick");
        assertEquals(0, next.runs);
        long trigger = scheduled().get(0).triggerAtTime;
        // The trigger lies between the clock reads taken around the call, so it was set to now.
        assertTrue(trigger >= now && trigger <= System.currentTimeMillis());
        fireAll();
        assertEquals(1, next.runs);
    }

    @Test
    public void dailyHoursArmEachGoodHourAndDropHoursNoLongerListed() {
        final int[] runs = {0};
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Twelve hours from the current hour, wrapping past midnight: hour 15 gives 3.
        int other = (hour + 12) % 24;
        AlarmScheduler scheduler = AlarmScheduler.getInstance(app);
        // "25" is out of range and "x" is not a number, so only two alarms are set.
        scheduler.scheduleDailyHours(new String[] {"" + hour, "" + other, "25", "x"}, "p_", runnable);
        assertEquals(2, scheduled().size());
        assertEquals(0, scheduled().get(0).triggerAtTime);

        // The first alarms fire at once: each arms its next HH:00; the runnable runs only in HH:00-HH:09.
        boolean inWindow = Calendar.getInstance().get(Calendar.MINUTE) < 10;
        fireAll();
        assertEquals(inWindow ? 1 : 0, runs[0]);
        List<Integer> hours = new ArrayList<>();
        // Each re-armed alarm sits on the hour, later than the start and within 24 h of it.
        for (ScheduledAlarm alarm : scheduled()) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(0, at.get(Calendar.MINUTE));
            assertTrue(alarm.triggerAtTime > now.getTimeInMillis());
            assertTrue(alarm.triggerAtTime - now.getTimeInMillis() <= 24 * 3600 * 1000L);
            hours.add(at.get(Calendar.HOUR_OF_DAY));
        }
        assertTrue(hours.contains(hour) && hours.contains(other));

        // Scheduling again with the same prefix and only the current hour drops the alarm for the
        // hour no longer listed.
        scheduler.scheduleDailyHours(new String[] {"" + hour}, "p_", runnable);
        assertEquals(1, scheduled().size());
    }

    @Test
    public void zeroIntervalCancelsAtItsFireAndUnknownIdsAreIgnored() {
        Counting task = new Counting(app);
        // Interval 0 still runs the task once at schedule time and arms an alarm.
        task.scheduleNext("pkg.once", 0, "once_last", "once");
        assertEquals(1, task.runs);
        String idKey = StringDecoder.decode("");
        // A broadcast on the task's action but carrying the id "other" is ignored, so runs stays
        // 1.
        app.sendBroadcast(new Intent("pkg.once").putExtra(idKey, "other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, task.runs);

        // The fire runs the task a second time and then cancels it, leaving no alarm.
        fireAll();
        assertEquals(2, task.runs);
        assertTrue(task.isCancelled());
        assertTrue(scheduled().isEmpty());
        // After cancelling, even a broadcast with the task's own id runs nothing.
        app.sendBroadcast(new Intent("pkg.once").putExtra(idKey, "once"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, task.runs);
    }
}
