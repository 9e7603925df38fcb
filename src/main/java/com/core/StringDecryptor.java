package com.core;

import unnamed.CipherEngine;

public final class StringDecryptor {
    private static final CipherEngine engine = new CipherEngine();

    public static String decrypt(String data) {
        return engine.decode(data, "ness");
    }
}
