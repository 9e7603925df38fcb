/*
 * Resolves a key string through one shared CipherEngine with a fixed second argument.
 */
package com.renbezo.ness;

import unnamed.CipherEngine;

public final class NessStrings {
    private static final CipherEngine decoder = new CipherEngine();

    public static String lookup(String string) {
        return decoder.decode(string, "ness");
    }
}
