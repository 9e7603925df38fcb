/*
 * Stand-in for Mintegral's text encoder: b(text) is the text's UTF-8 bytes in Base64 on one line.
 */
package com.mintegral.msdk.base.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class b {
    public static String b(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
