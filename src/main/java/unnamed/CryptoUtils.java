package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding of request and response bodies: AES over the text's bytes in the given charset,
 * then URL-safe Base64 on one line, so the result is safe in a form field and has no quote.
 * decrypt undoes encrypt; both throw on a bad charset or bad input.
 */
public class CryptoUtils {
    private static final byte[] KEY = "request-data-key".getBytes();

    public static String encrypt(String text, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(charset)),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String decrypt(String text, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.decode(text, Base64.URL_SAFE)), charset);
    }
}
