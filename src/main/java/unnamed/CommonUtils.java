package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * Shared helpers of the cache and GIF code, on Glide's own utilities.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static <T> Queue<T> newQueue(int size) {
        return Util.createQueue(size);
    }

    public static String bytesToHex(byte[] bytes) {
        return Util.sha256BytesToHex(bytes);
    }
}
