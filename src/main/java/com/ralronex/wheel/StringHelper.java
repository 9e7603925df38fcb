/*
 * Passes a string and a fixed key to one shared CipherEngine and returns the engine's result.
 */
package com.ralronex.wheel;

import unnamed.CipherEngine;

public final class StringHelper {
   private static final CipherEngine cipher = new CipherEngine();

    public static String process(String data){
        return cipher.apply(data,"ness");
    }
}
