package com.gogo.desktop;

import unnamed.CipherEngine;

public final class StringDecoder {
    private static final CipherEngine engine = new CipherEngine();

    public static String decode(String data) {
        return engine.decode(data, "ness");
    }
}
