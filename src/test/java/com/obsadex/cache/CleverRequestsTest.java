/*
 * Checks how the two request builders encode their parameters. The campaign request puts an
 * encrypted query string after "?p=" on its request URL, and the upload request puts it in a "p="
 * post body. Each test queues the request, then waits with awaitTaskLoader until the loader job
 * has finished. It decrypts the payload with decode and turns the Base64 "clever" field back into
 * JSON text with clever before checking each field.
 */
package com.obsadex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.obsadex.Urls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.CryptoUtils;
import unnamed.TaskRunner;

@RunWith(RobolectricTestRunner.class)
public class CleverRequestsTest {
    /**
     * Stripped from the request URL to leave just the encrypted payload that decode expects.
     */
    private static final String PREFIX = Urls.REQUEST_URL + "?p=";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The task loader runs on TaskRunner's one thread: a job queued after it ends after it. */
    private static void awaitTaskLoader() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskRunner.execute(done::countDown);
        // The five-second bound makes a blocked runner fail the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Splits the decrypted text on "&" and each pair at its first "=" only, so a value that holds
     * "=" stays whole; values are URL-decoded afterwards, e.g. "a=1&b=x%3D" gives a=1 and b="x=".
     * A pair with no "=" throws, because parts[1] is missing.
     */
    private static Map<String, String> decode(String payload) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : CryptoUtils.decrypt(payload, "UTF-8").split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
        }
        return params;
    }

    /**
     * The "clever" value is Base64 of UTF-8 JSON text, so decoding it yields the JSON array the
     * tests compare.
     */
    private static String clever(Map<String, String> params) throws Exception {
        return new String(Base64.decode(params.get("clever"), Base64.DEFAULT), "UTF-8");
    }

    @Test
    public void campaignRequestPutsItsParametersInTheUrl() throws Exception {
        CleverCampaignRequest request = new CleverCampaignRequest(app);
        request.requestCampaigns(Arrays.asList("com.a", "com.b"));
        awaitTaskLoader();
        // A pending campaign message on the handler shows the request was handed on after the URL
        // was built.
        assertTrue(request.handler.hasMessages(CampaignRequestBase.campaignMessageWhat));
        assertTrue(request.requestUrl.startsWith(PREFIX));
        Map<String, String> params = decode(request.requestUrl.substring(PREFIX.length()));
        // Each package id becomes one {"p": id, "v": ""} object, in list order.
        assertEquals("[{\"p\":\"com.a\",\"v\":\"\"},{\"p\":\"com.b\",\"v\":\"\"}]", clever(params));
        assertEquals("1", params.get("clever_type"));
        assertEquals("0", params.get("clever_update"));
        assertEquals(app.getPackageName(), params.get("package_name"));
        // The default type leaves pkg_source out; the next test shows type "2" adding it.
        assertFalse(params.containsKey("pkg_source"));
    }

    @Test
    public void typeTwoAddsThePackageSourceAndNullIdsDoNothing() throws Exception {
        CleverCampaignRequest request = new CleverCampaignRequest(app);
        // A null id list builds no URL and posts no message.
        request.requestCampaigns(null);
        awaitTaskLoader();
        assertNull(request.requestUrl);
        assertFalse(request.handler.hasMessages(CampaignRequestBase.campaignMessageWhat));

        // The same request object is reused, so these setters only affect the next
        // requestCampaigns call.
        request.setCleverType("2");
        request.setCleverUpdate(1);
        request.requestCampaigns(Collections.singletonList("com.a"));
        awaitTaskLoader();
        Map<String, String> params = decode(request.requestUrl.substring(PREFIX.length()));
        assertEquals("2", params.get("clever_type"));
        assertEquals("1", params.get("clever_update"));
        assertTrue(params.containsKey("pkg_source"));
    }

    @Test
    public void uploadRequestPutsItsParametersInThePostParameter() throws Exception {
        CleverUploadRequest request = new CleverUploadRequest(app);
        request.submitRequest("com.a", null, Arrays.asList("u1", "u2"), "word", "file");
        awaitTaskLoader();
        assertTrue(request.handler.hasMessages(CampaignRequestBase.uploadMessageWhat));
        // The post body is URL-encoded once more on top of the encryption, so it is decoded before
        // being passed to decode.
        String post = request.postParams.b();
        assertTrue(post.startsWith("p="));
        Map<String, String> params = decode(URLDecoder.decode(post.substring(2), "UTF-8"));
        // Only the first item is checked because a single package was submitted.
        JSONObject item = new org.json.JSONArray(clever(params)).getJSONObject(0);
        assertEquals("com.a", item.getString("p"));
        assertEquals("", item.getString("v"));
        assertEquals("[\"u1\",\"u2\"]", item.getJSONArray("ul").toString());
        assertEquals("word", item.getString("kw"));
        assertEquals("file", item.getString("fl"));
        assertTrue(params.containsKey("is_clever"));
        assertEquals(app.getPackageName(), params.get("package_name"));
    }
}
