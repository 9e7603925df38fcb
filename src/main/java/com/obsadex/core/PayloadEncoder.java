package com.obsadex.core;

import com.calleto.android.AdLogger;

import unnamed.CryptoUtils;

/**
 * 请求参数加密: 与请求体相同的编码, 可放进网址; 失败时返回 ""
 */
public final class PayloadEncoder {

    public static String encode(String params) {
        try {
            return CryptoUtils.encrypt(params, "UTF-8");
        } catch (Exception e) {
            AdLogger.log("PayloadEncoder", "encode failed", e);
            return "";
        }
    }
}
