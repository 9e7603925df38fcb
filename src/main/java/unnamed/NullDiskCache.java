package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * An empty cache implementation that does no work.
 */
public class NullDiskCache implements DiskCache {

    @Override
    public File get(Key key) {
        // Always null, so every lookup misses and nothing is stored.
        return null;
    }

    @Override
    public void put(Key key, DiskCache.Writer writer) {
        // do nothing
    }

    @Override
    public void delete(Key key) {
    }

    @Override
    public void clear() {
    }
}
