package com.evronia.tikit;

import unnamed.CipherEngine;

public final class StringDecoder {
    private static final CipherEngine engine = new CipherEngine();

    public static String decode(String data) {
        return engine.decode(data, "ness");
    }
}
