/*
 * Checks the adapter that wraps an HttpStack returning Apache HTTP responses and converts each one
 * into the stack's own HttpResponse. Status, headers, content length and content stream are
 * copied. A connect timeout becomes a SocketTimeoutException with the same message, and a length
 * beyond int range fails with an IOException. An unknown length of -1 passes through unchanged.
 * Every call goes through execute, which fakes the wrapped stack with a fixed answer or error.
 */
package com.mopub.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mopub.volley.Request;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Map;

public class HttpStackAdapterTest {
    /**
     * No extra headers; the request is passed as null because the fake stack ignores it.
     */
    private static final Map<String, String> NO_HEADERS = Collections.emptyMap();

    /**
     * Builds an adapter around a stack that throws error when one is given and otherwise returns
     * answer.
     */
    private static HttpResponse execute(final org.apache.http.HttpResponse answer, final IOException error)
            throws Exception {
        return new AdaptedHttpStack(new HttpStack() {
            @Override
            public org.apache.http.HttpResponse performRequest(Request<?> request, Map<String, String> headers)
                    throws IOException {
                if (error != null) {
                    throw error;
                }
                return answer;
            }
        }).executeRequest(null, NO_HEADERS);
    }

    @Test
    public void apacheResponseBecomesTheStacksResponse() throws Exception {
        BasicHttpResponse answer = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        answer.addHeader("Content-Type", "text/plain");
        answer.setEntity(new ByteArrayEntity(new byte[] {1, 2, 3, 4, 5}));
        HttpResponse response = execute(answer, null);
        assertEquals(200, response.statusCode);
        assertEquals(1, response.headers.size());
        assertEquals("Content-Type", response.headers.get(0).name);
        assertEquals("text/plain", response.headers.get(0).value);
        // The five-byte entity gives length 5, and the stream starts at its first byte, 1.
        assertEquals(5, response.contentLength);
        assertEquals(1, response.content.read());

        // A 204 with no entity keeps its header but has null content.
        answer = new BasicHttpResponse(HttpVersion.HTTP_1_1, 204, "No Content");
        answer.addHeader("X-Id", "7");
        response = execute(answer, null);
        assertEquals(204, response.statusCode);
        assertEquals("7", response.headers.get(0).value);
        assertNull(response.content);
    }

    @Test
    public void connectTimeoutBecomesSocketTimeout() throws Exception {
        try {
            execute(null, new ConnectTimeoutException("slow"));
            fail();
        } catch (SocketTimeoutException e) {
            assertEquals("slow", e.getMessage());
        }
    }

    @Test
    public void lengthPastIntIsRejectedAndUnknownPasses() throws Exception {
        BasicHttpResponse answer = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(new ByteArrayInputStream(new byte[0]));
        // Three billion is above Integer.MAX_VALUE (2147483647), so conversion must refuse it and
        // name the length in the message.
        entity.setContentLength(3000000000L);
        answer.setEntity(entity);
        try {
            execute(answer, null);
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("3000000000"));
        }

        // -1 marks an unknown length and is passed on as it is.
        entity.setContentLength(-1);
        assertEquals(-1, execute(answer, null).contentLength);
    }
}
