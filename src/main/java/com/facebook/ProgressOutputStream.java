/*
 * Counts bytes instead of storing them, so writing a request body through it measures the body's
 * size. Bytes are credited to whichever GraphRequest setCurrentRequest last selected. Each request
 * gets its own RequestProgress, created with the shared callback handler, and the batch total sums
 * across all of them.
 */
package com.facebook;

import android.os.Handler;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

class ProgressOutputStream extends OutputStream implements OnRequestChangeListener {
    private final Handler callbackHandler;
    private GraphRequest currentRequest;
    private RequestProgress currentProgress;
    private final Map<GraphRequest, RequestProgress> progressMap = new HashMap<>();
    private int batchByteCount;

    ProgressOutputStream(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void setCurrentRequest(GraphRequest request) {
        this.currentRequest = request;
        // Reuses any progress already kept for this request, so switching back to a request keeps
        // adding to its earlier count.
        this.currentProgress = request != null ? this.progressMap.get(request) : null;
    }

    int getBatchByteCount() {
        return this.batchByteCount;
    }

    Map<GraphRequest, RequestProgress> getProgressMap() {
        return this.progressMap;
    }

    void addProgress(long size) {
        // Progress is created lazily on the first write; if no request is set, it is stored under
        // a null key, which HashMap allows.
        if (this.currentProgress == null) {
            this.currentProgress = new RequestProgress(this.callbackHandler, this.currentRequest);
            this.progressMap.put(this.currentRequest, this.currentProgress);
        }
        this.currentProgress.addProgress(size);
        // The running total is cast to int, so it wraps once it passes the int range.
        this.batchByteCount = (int) (this.batchByteCount + size);
    }

    @Override
    public void write(byte[] buffer) {
        // Every write overload only counts a length, here buffer.length; the bytes themselves are
        // discarded.
        addProgress(buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        addProgress(length);
    }

    @Override
    public void write(int oneByte) {
        addProgress(1);
    }
}
