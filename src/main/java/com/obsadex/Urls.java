package com.obsadex;

/**
 * 请求地址
 */
public final class Urls {
    public static final String REQUEST_URL = "https://api.example/request";
}
