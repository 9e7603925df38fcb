package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.skrr.ness.data.AdParams;
import com.sun.net.httpserver.HttpServer;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SlotConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fetcherPostsTheEnvelopeAndHandsOnTheDecryptedAnswer() throws Exception {
        // Capacity 4: add throws IllegalStateException once the queue is full, so more requests
        // than that would fail inside the handler.
        final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        // Port 0 lets the system pick a free port, read back through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            // Keeps the s-encode-v1 header and the raw form body, separated by one space, for the
            // checks below.
            requests.add(exchange.getRequestHeaders().getFirst("s-encode-v1") + " " + body);
            // The answer is a JSON string literal: the encrypted text of {"ok":1} in double
            // quotes.
            byte[] answer = ("\"" + safeEncrypt("{\"ok\":1}") + "\"").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            exchange.close();
        });
        server.start();
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        ConfigFetcher fetcher = new ConfigFetcher(app, new ResultListener() {
            public void onResult(String result, int[] indexes, boolean full) {
                results.add(result + " " + indexes[0] + " " + full);
            }

            public void onResultWithMessage(String slots, int[] indexes, boolean global, String message) {
                results.add("message " + slots);
            }
        });
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/configs";
        fetcher.fetchConfigs(new int[]{1001}, url, true);
        // The second identical call must not reach the server: after the one request polled below,
        // none arrives within 500 ms.
        fetcher.fetchConfigs(new int[]{1001}, url, true);
        String request = requests.poll(10, TimeUnit.SECONDS);
        assertTrue(request.startsWith("s232 request_data="));
        // The form field request_data is URL-decoded and then decrypted with CryptoUtils, giving
        // the JSON the fetcher sent.
        JSONObject sent = new JSONObject(CryptoUtils.decrypt(
                URLDecoder.decode(request.substring("s232 request_data=".length()), "UTF-8"), "UTF-8"));
        assertEquals(1001, sent.getJSONArray("server_ids").getInt(0));
        assertEquals(app.getPackageName(), sent.getJSONObject("basic").getString("package_name"));
        // The listener gets the decrypted answer, the first slot index 1001 and full as true.
        assertEquals("{\"ok\":1} 1001 true", results.poll(10, TimeUnit.SECONDS));
        assertNull(requests.poll(500, TimeUnit.MILLISECONDS));
        server.stop(0);
    }

    /** A fetcher whose requests reach only 127.0.0.1: any other host is unknown to it. */
    private ConfigFetcher loopbackFetcher(final BlockingQueue<String> results, final List<String> urls) throws Exception {
        ConfigFetcher fetcher = new ConfigFetcher(app, new ResultListener() {
            public void onResult(String result, int[] indexes, boolean full) {
                results.add("result " + result);
            }

            public void onResultWithMessage(String slots, int[] indexes, boolean global, String message) {
                results.add("message " + slots);
            }
        });
        // The private client field is replaced by a copy with an application interceptor, which
        // sees each call the fetcher makes once, so urls counts the fetcher's own attempts and not
        // OkHttp's internal retries; any other host fails with UnknownHostException before any
        // network work.
        Field field = ConfigFetcher.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(fetcher, ((OkHttpClient) field.get(fetcher)).newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            if (!chain.request().url().host().equals("127.0.0.1")) {
                throw new UnknownHostException(chain.request().url().host());
            }
            return chain.proceed(chain.request());
        }).build());
        return fetcher;
    }

    @Test
    public void errorStatusIsRetriedThenReportedAsAFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        List<String> urls = new CopyOnWriteArrayList<>();
        loopbackFetcher(results, urls).fetchConfigs(new int[]{1001},
                "http://127.0.0.1:" + server.getAddress().getPort() + "/configs", true);
        // The exception's name reaches onResultWithMessage as its slots argument; since only the
        // interceptor throws UnknownHostException, at least one of the four attempts went to a
        // host other than 127.0.0.1.
        assertEquals("message java.net.UnknownHostException", results.poll(10, TimeUnit.SECONDS));
        assertEquals(4, urls.size());
        server.stop(0);
    }

    @Test
    public void retryAfterAnUnknownHostGoesByHttps() throws Exception {
        BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
        List<String> urls = new CopyOnWriteArrayList<>();
        // The interceptor rejects config.invalid before any lookup, so the first attempt fails at
        // once.
        loopbackFetcher(results, urls).fetchConfigs(new int[]{1001}, "http://config.invalid/configs", true);
        assertEquals("message java.net.UnknownHostException", results.poll(10, TimeUnit.SECONDS));
        // The second URL tried is the https one; the URL also serves as the assertion's message if
        // it fails.
        assertTrue(urls.get(1), urls.get(1).startsWith("https://"));
    }

    /**
     * Turns the checked exception of CryptoUtils.encrypt into an unchecked one so the handler
     * lambda can call it.
     */
    private static String safeEncrypt(String text) {
        try {
            return CryptoUtils.encrypt(text, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void slotIdsComeFromPositiveEntries() throws Exception {
        JSONObject config = new JSONObject("{\"\":[{\"id\":1001},{\"id\":1003}]}");
        ConfigParser parser = ConfigParser.create();
        parser.parseJSON(config);
        parser.parseFields(new JSONObject("{\"\":{\"\":-4}}"));
        parser.parseEntries(new JSONObject("{\"\":[{\"\":0}]}"));
        // loadIndexes replaces the static ConfigKeys.indexes: the config above gives 1001 and 1003
        // in order, and a parser given an empty object gives an empty array, not null.
        ConfigKeys.loadIndexes(parser);
        assertArrayEquals(new int[]{1001, 1003}, ConfigKeys.indexes);
        ConfigParser empty = ConfigParser.create();
        empty.parseJSON(new JSONObject());
        ConfigKeys.loadIndexes(empty);
        assertEquals(0, ConfigKeys.indexes.length);
    }

    @Test
    public void badConfigAnswerIsReportedAndAnEmptyOneIgnored() {
        ShadowLog.clear();
        // An empty and a null answer log nothing under the SlotConfig tag, while an object answer
        // logs report; idle runs whatever was posted to the main looper before the logs are read.
        AdManager.getInstance().onResult("", new int[]{7}, true);
        AdManager.getInstance().onResult(null, new int[]{7}, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("SlotConfig").isEmpty());
        AdManager.getInstance().onResult("{\"\":\"x\"}", new int[]{7}, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("report", ShadowLog.getLogsForTag("SlotConfig").get(0).msg.trim());
    }

    @Test
    public void adResponsesAreCachedPerSlot() throws Exception {
        AdResponseParser parser = new AdResponseParser();
        AdParams params = new AdParams(app, 4242);
        // Removes any file named 4242 under basePath so the first fetch finds no cached response;
        // delete simply returns false when there is none.
        new java.io.File(com.skrr.ness.data.StoragePaths.Dirs.basePath, "4242").delete();
        assertNull(parser.fetchAdResponse(params));
        AdResponse response = new AdResponse(new JSONObject("{\"style\":\"admob_banner\",\"unit_id\":\"u\"}"));
        parser.logAdResponse(params, response);
        AdResponse cached = parser.fetchAdResponse(params);
        // The cached response is compared by its JSON text, and getAdParams rebuilds from it
        // params that carry the unit id u.
        assertEquals(response.rawJson.toString(), cached.rawJson.toString());
        assertEquals("u", parser.getAdParams(cached).getUnitId());
    }
}
