/*
 * Stand-in for MoPub's Volley HttpResponse: status, headers and, when there is a body, its
 * length and stream.
 */
package com.mopub.volley.toolbox;

import com.mopub.volley.Header;

import java.io.InputStream;
import java.util.List;

public final class HttpResponse {
    final int statusCode;
    final List<Header> headers;
    final int contentLength;
    final InputStream content;

    public HttpResponse(int statusCode, List<Header> headers) {
        this(statusCode, headers, -1, null);
    }

    public HttpResponse(int statusCode, List<Header> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}
