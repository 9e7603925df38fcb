package com.bumptech.glide.request.target;

/**
 * Receives a width and a height together in one call.
 */
public interface SizeReadyListener {
    void onSizeReady(int width, int height);
}
