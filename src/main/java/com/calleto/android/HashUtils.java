/*
 * Small string helpers: null-tolerant trimming, an MD5 digest rendered as uppercase hex, and the
 * byte-to-hex conversion the digest uses.
 */
package com.calleto.android;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String toTrimmedString(Object object) {
        String str = object == null ? "" : object.toString();
        return str.trim();
    }

    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            return bytesToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Falls back to the decimal String.hashCode, which differs in length and format from
            // the 32-character hex digest.
            return String.valueOf(string.hashCode());
        }
    }

    public final static String bytesToHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer(bytes.length);
        String temp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF removes sign extension, and single digits get a leading zero: byte
            // -1 gives "FF" and byte 10 gives "0A".
            temp = Integer.toHexString(0xFF & bytes[i]);
            if (temp.length() < 2) {
                stringBuffer.append(0);
            }
            stringBuffer.append(temp.toUpperCase());
        }
        return stringBuffer.toString();
    }

}
