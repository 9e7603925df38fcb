/*
 * Converts strings and byte arrays to and from uppercase hexadecimal text, two digits per byte.
 * The string methods use the platform default charset for both encoding and decoding.
 */
package unnamed;

import android.text.TextUtils;

public class HexUtils {

    public static String toHex(String stringData) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(stringData)) return stringData;
        return bytesToHex(stringData.getBytes());
    }
    public static String fromHex(String hexData) {
        if (TextUtils.isEmpty(hexData)) return hexData;
        return new String(hexToBytes(hexData));
    }

    public static byte[] hexToBytes(String hexString) {
        int length = hexString.length();
        // An odd trailing digit is dropped, so "ABC" gives one byte, 0xAB. A non-hex pair throws
        // NumberFormatException.
        int byteCount = length / 2;
        byte[] bytes = new byte[byteCount];
        int index;
        for (int i = 0; i < byteCount; i++) {
            index = i * 2;
            bytes[i] = Integer.valueOf(hexString.substring(index, index + 2), 16).byteValue();
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes)  {
        if (bytes == null) return "";
        String hexDigital = "0123456789ABCDEF";
        StringBuffer hexData = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            int byteIn = bytes[i];
            // Masking with 0x0F keeps each sign-extended nibble in 0..15, so byte -1 becomes "FF".
            hexData.append(hexDigital.charAt((byteIn >> 4) & 0x0F)).append(hexDigital.charAt(byteIn & 0x0F));
        }
        return hexData.toString();
    }
}
