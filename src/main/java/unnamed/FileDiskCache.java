package unnamed;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import java.io.File;

/**
 * An LRU disk cache in the given directory, up to the given size in bytes.
 */
final class FileDiskCache {
    private FileDiskCache() {
    }

    static DiskCache create(File directory, int maxSize) {
        return DiskLruCacheWrapper.get(directory, maxSize);
    }
}
