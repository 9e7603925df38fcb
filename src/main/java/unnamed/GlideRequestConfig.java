/*
 * Holds a Glide memory cache, bitmap pool and decode format, all fixed at construction, together
 * with a handler for the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class GlideRequestConfig {

    private final MemoryCache memoryCache;
    private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    private final DecodeFormat decodeFormat;

    /**
     * Bound to the main looper whichever thread constructs this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GlideRequestConfig(MemoryCache memoryCache, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
