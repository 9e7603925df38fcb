package com.bumptech.glide.request.target;

/**
 * Receives a width and a height together in one call.
 */
public interface NTggQdao {
    void wOTo2kkN(int width, int height);
}
