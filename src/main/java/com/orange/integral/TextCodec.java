package com.orange.integral;

import unnamed.CipherEngine;

public final class TextCodec {
    /**
     * Every call shares this one engine and the same fixed key string.
     */
    private static final CipherEngine codec = new CipherEngine();

    public static String apply(String plain) {
        return codec.process(plain, "ness");
    }
}
