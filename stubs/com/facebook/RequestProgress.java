/*
 * Stand-in for the Facebook SDK's RequestProgress: the bytes uploaded so far for one request
 * (the stand-in GraphRequest has no callback to post them to).
 */
package com.facebook;

import android.os.Handler;

class RequestProgress {
    long progress;

    RequestProgress(Handler callbackHandler, GraphRequest request) {
    }

    void addProgress(long size) {
        this.progress += size;
    }
}
