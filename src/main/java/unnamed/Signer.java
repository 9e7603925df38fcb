package unnamed;

import com.calleto.android.HashUtils;

import java.security.MessageDigest;

/**
 * Signs request text: the MD5 digest of the bytes, as upper-case hex.
 */
public class Signer {

    public static String sign(byte[] data) {
        try {
            return HashUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }
}
