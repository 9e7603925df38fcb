/*
 * Tests the crash reporting path, where registering installs a handler as the default
 * uncaught-exception handler. A crash is either logged and swallowed, passed to a filter, written
 * as a report file or handed to a logger, depending on the logging switch. A pending report file
 * is offered for sending either at register time or through a report activity with send and cancel
 * buttons. Static singletons are reset by reflection around each test and the default preferences
 * are cleared, so tests do not see one another's handler or stored values.
 */
package com.eric.wewo.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.calleto.android.AdLogger;
import com.eric.wewo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ExceptionFilter;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the default handler from before the test so that restore can put it back after
     * register replaces it.
     */
    private Thread.UncaughtExceptionHandler saved;

    /**
     * Writes a static field by reflection, used both to clear singletons and to flip the logging
     * switch.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Before
    public void freshHandler() throws Exception {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        setStatic(CrashHandler.class, "instance", null);
        // The start's other parts keep values of other types under the same emptied key.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    @After
    public void restore() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        setStatic(AdLogger.class, "enabled", null);
        // Else the next app start re-registers this handler with this test's report folder.
        setStatic(CrashHandler.class, "instance", null);
    }

    /**
     * Registration goes through the preferences class, and the handler it builds is then read back
     * from its singleton.
     */
    private CrashHandler register(ExceptionFilter filter) {
        new CrashReportPreferences().register(app, filter);
        return CrashHandler.getInstance();
    }

    /**
     * The folder is created if needed, so list() returns an array rather than null when it is
     * empty.
     */
    private File reportDir() {
        File dir = new File(app.getExternalCacheDir(), CrashHandler.cacheDirName);
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes one small report file into the report folder and returns it.
     */
    private File pendingReport() throws Exception {
        File report = new File(reportDir(), "1700000000000");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write("stack=boom".getBytes());
        }
        return report;
    }

    /**
     * The start can come later than the call, so this polls the shadow application up to 100 times
     * at 50 ms intervals, about five seconds, and returns null if nothing appears.
     */
    private Intent nextStartedActivity() throws Exception {
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Builds the report activity with the path under the stack-trace extra, or with no extra when
     * path is null, and runs only its create step.
     */
    private Activity open(String path) {
        Intent intent = new Intent(app, CrashReportActivity.class);
        if (path != null) {
            intent.putExtra(CrashHandler.stackTraceExtra, path);
        }
        ActivityController<CrashReportActivity> controller = Robolectric.buildActivity(CrashReportActivity.class, intent);
        try {
            controller.create();
        } catch (NullPointerException e) {
            // cancelNotification asks for the service under its emptied name and gets none.
        }
        return controller.get();
    }

    @Test
    public void crashIsSwallowedOrReportedByBuild() throws Exception {
        CrashHandler handler = register(null);
        // Registering makes the handler the process default.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        // With its emptied strings shouldIgnore matches a crash on any named thread: logged, swallowed.
        handler.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        // A swallowed crash leaves the handler in place, and its throwable is the last entry
        // logged under the empty tag.
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals("boom", ShadowLog.getLogsForTag("").get(ShadowLog.getLogsForTag("").size() - 1).throwable.getMessage());

        // Debug build: a report file in the report folder, then the notification finds no service.
        try {
            handler.reportException(new RuntimeException("boom"));
            fail();
        } catch (NullPointerException e) {
            // The file is written before the exception is thrown, so exactly one report exists.
            assertEquals(1, reportDir().list().length);
        }

        // Release build: Crashlytics gets it, no file.
        setStatic(AdLogger.class, "enabled", false);
        handler.reportException(new RuntimeException("boom"));
        assertEquals("boom", ShadowLog.getLogsForTag("Crashlytics").get(0).throwable.getMessage());
        // Still one file, since this branch writes none.
        assertEquals(1, reportDir().list().length);
    }

    @Test
    public void filteredCrashIsDropped() throws Exception {
        final List<Throwable> seen = new ArrayList<>();
        CrashHandler handler = register(new ExceptionFilter() {
            @Override
            public boolean isFiltered(Throwable t) {
                seen.add(t);
                return true;
            }
        });
        // No thread, no frames, no message: past shouldIgnore's emptied checks to the filter.
        RuntimeException crash = new RuntimeException();
        crash.setStackTrace(new StackTraceElement[0]);
        handler.uncaughtException(null, crash);
        // The filter saw exactly this throwable once, and returning true drops it: the handler
        // stays and no report file appears.
        assertEquals(Collections.singletonList(crash), seen);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(0, reportDir().list().length);
    }

    @Test
    public void pendingReportIsSentAtRegister() throws Exception {
        File report = pendingReport();
        register(null);
        // With logging in its default state, register itself starts an activity for the pending
        // file.
        Intent send = nextStartedActivity();
        assertNotNull(send);
        // The started intent carries the pending file's Uri as its extra.
        assertEquals(Uri.fromFile(report), send.getParcelableExtra(""));
    }

    @Test
    public void reportDialogSendsOrCancels() throws Exception {
        File report = pendingReport();
        // Logging off: register sends no pending report, only the dialog does.
        setStatic(AdLogger.class, "enabled", false);
        register(null);

        Activity sure = open(report.getPath());
        // The dialog title is the app label followed by "has stopped".
        assertEquals("Idle Game has stopped", ((TextView) sure.findViewById(R.id.alertdialog_title)).getText().toString());
        // Pressing send finishes the dialog and starts the send activity for the same file.
        sure.findViewById(R.id.sure_report).performClick();
        assertTrue(sure.isFinishing());
        Intent send = nextStartedActivity();
        assertNotNull(send);
        assertEquals(Uri.fromFile(report), send.getParcelableExtra(""));

        Activity cancel = open(report.getPath());
        // Before any button is pressed the activity stays open; cancel then finishes it.
        assertFalse(cancel.isFinishing());
        cancel.findViewById(R.id.cancel_report).performClick();
        assertTrue(cancel.isFinishing());

        // With no report path, the activity finishes at once.
        assertTrue(open(null).isFinishing());
    }
}
