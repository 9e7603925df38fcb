package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;

public final class GlideRequestConfig {

    private final ResourceCache pool;
    private final com.bumptech.glide.load.engine.bitmap_recycle.jdew34c bitmapPool;
    private final DecodeFormat decodeFormat;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GlideRequestConfig(ResourceCache pool, com.bumptech.glide.load.engine.bitmap_recycle.jdew34c bitmapPool, DecodeFormat decodeFormat) {
        this.pool = pool;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
    }
}
