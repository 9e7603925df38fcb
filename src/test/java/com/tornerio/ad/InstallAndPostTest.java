/*
 * Checks InstallTracker's per-package preference records and HttpPoster's behaviour when offline
 * and online. Each record is a SharedPreferences file named keyPrefix plus the package name, and
 * record() opens it. A listener added and removed around each test collects the names of any
 * events sent, so the tests can show that none were sent.
 */
package com.tornerio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.skrr.ness.data.AdConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AnalyticsEvent;
import unnamed.AppContext;
import unnamed.EventListener;
import unnamed.ResultCallback;
import unnamed.TemplateConfig;

@RunWith(RobolectricTestRunner.class)
public class InstallAndPostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> sent = new ArrayList<>();
    private final EventListener events = new EventListener() {
        @Override
        public void trackScreen(AnalyticsEvent event) {
        }

        @Override
        public void trackEvent(AnalyticsEvent event) {
            sent.add(event.getName());
        }
    };

    @Before
    public void listen() {
        AppContext.getInstance().addListener(events);
    }

    @After
    public void stopListening() {
        AppContext.getInstance().getListeners().remove(events);
    }

    private SharedPreferences record(String packageName) {
        return app.getSharedPreferences(InstallTracker.keyPrefix + packageName, 0);
    }

    @Test
    public void noOrStaleRecordSendsNothingAndClearsTheStore() {
        // A package with no saved record sends nothing and leaves its store empty.
        InstallTracker.trackInstall(app, "com.none");
        assertTrue(record("com.none").getAll().isEmpty());

        // A time 31 minutes old counts as stale: the record is cleared and nothing is sent.
        record("com.old").edit().putLong("", System.currentTimeMillis() - 31 * 60 * 1000).commit();
        InstallTracker.trackInstall(app, "com.old");
        assertTrue(record("com.old").getAll().isEmpty());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void aFreshRecordIsReadBackUnderItsHiddenKeys() {
        // The mocked config supplies the context and position 7; deep stubs let the chained
        // getSource().getName() call return "house".
        AdConfig config = mock(AdConfig.class);
        when(config.getContext()).thenReturn(app);
        when(config.getPosition()).thenReturn(7);
        TemplateConfig info = mock(TemplateConfig.class, RETURNS_DEEP_STUBS);
        when(info.getSource().getName()).thenReturn("house");
        InstallTracker.saveInstall("com.game", config, info);
        // every key is hidden (""): the record holds the last field written, the source name
        assertEquals(Collections.singletonMap("", "house"), record("com.game").getAll());
        // so the time read under that key meets a String
        assertThrows(ClassCastException.class, () -> InstallTracker.trackInstall(app, "com.game"));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void postOfflineAnswersErrorAndOnlineStopsAtTheHiddenHeader() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back to build the URL; the
        // handler counts each request it receives.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/post";
        final List<String> answers = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                answers.add("success " + json);
            }

            @Override
            public void onError(String message) {
                answers.add("error " + message);
            }
        };
        try {
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(false);
            // The offline error reaches the callback with an empty message before post returns.
            new HttpPoster().post(app, url, Collections.singletonMap("k", "v"), callback);
            assertEquals("[error ]", answers.toString());

            shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(true);
            // Online, post throws before sending anything: after a short wait the callback has no
            // second answer and the server has no hits.
            assertThrows(IllegalArgumentException.class,
                    () -> new HttpPoster().post(app, url, Collections.singletonMap("k", "v"), callback));
            Thread.sleep(200);
            assertEquals(1, answers.size());
            assertEquals(0, hits.get());
        } finally {
            // Stopping with delay 0 frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
