/*
 * Checks that the Gson-backed converter turns a JSON response body into an object. It also checks
 * that the body is closed both on success and when the JSON is malformed; the body helper sets a
 * flag when its source is closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

public class GsonResponseBodyConverterTest {

    static class Reply {
        String position;
        int count;
    }

    /**
     * Length -1 marks the size as unknown. The forwarding source sets closed[0] on close, so tests
     * can see that the converter released the body.
     */
    private static ResponseBody body(String json, final boolean[] closed) {
        return ResponseBody.create(MediaType.parse("application/json"), -1,
                Okio.buffer(new ForwardingSource(new Buffer().writeUtf8(json)) {
                    @Override
                    public void close() throws IOException {
                        closed[0] = true;
                        super.close();
                    }
                }));
    }

    @Test
    public void jsonBodyBecomesTheObjectAndAMalformedOneFails() throws Exception {
        Gson gson = new Gson();
        boolean[] closed = {false};
        Reply reply = new GsonResponseBodyConverter<>(gson, gson.getAdapter(Reply.class))
                .convert(body("{\"position\":\"banner\",\"count\":2}", closed));
        assertEquals("banner", reply.position);
        assertEquals(2, reply.count);
        assertTrue(closed[0]);

        closed[0] = false;
        try {
            // The JSON stops after a key, so reading fails with an IOException, and the body must
            // still be closed.
            new GsonResponseBodyConverter<>(gson, gson.getAdapter(Map.class)).convert(body("{\"position\":", closed));
            fail();
        } catch (IOException expected) {
            assertTrue(closed[0]);
        }
    }
}
