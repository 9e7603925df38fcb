package com.mopub.volley.toolbox;

import com.mopub.volley.AuthFailureError;
import com.mopub.volley.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * A {@link BaseHttpStack} which wraps a {@link HttpStack}.
 */
class AdaptedHttpStack extends BaseHttpStack {
    private final HttpStack httpStack;

    AdaptedHttpStack(HttpStack httpStack) {
        this.httpStack = httpStack;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        org.apache.http.HttpResponse apacheResp;
        try {
            apacheResp = httpStack.performRequest(request, additionalHeaders);
        } catch (ConnectTimeoutException e) {
            // Connect timeouts are rethrown as SocketTimeoutException, the type Volley's retry
            // handling treats as a timeout.
            throw new SocketTimeoutException(e.getMessage());
        }

        int statusCode = apacheResp.getStatusLine().getStatusCode();
        Header[] allHeaders = apacheResp.getAllHeaders();
        List<com.mopub.volley.Header> headers = new ArrayList<com.mopub.volley.Header>(allHeaders.length);
        for (Header apacheHeader: allHeaders) {
            headers.add(new com.mopub.volley.Header(apacheHeader.getName(), apacheHeader.getValue()));
        }

        // No entity means no body, so only status and headers are returned.
        if (apacheResp.getEntity() == null) {
            return new HttpResponse(statusCode, headers);
        }

        long contentLengthLong = apacheResp.getEntity().getContentLength();
        // A length outside int range changes when cast, for example 3000000000 turns negative, so
        // it is rejected; -1 for an unknown length passes.
        if ((int) contentLengthLong != contentLengthLong) {
            throw new IOException("Response too large: " + contentLengthLong);
        }
        int contentLength = (int) apacheResp.getEntity().getContentLength();

        return new HttpResponse(statusCode, headers, contentLength,
                apacheResp.getEntity().getContent());
    }
}
