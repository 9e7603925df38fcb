package com.obsadex.cache;

/**
 * 请求监听
 */
public interface RequestListener {
}
