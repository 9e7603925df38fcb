/*
 * Gives DiskCacheFactory a directory provider that places the disk cache in the app's cache
 * directory, resolving the path only when the factory asks for it.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A simple disk cache factory for internal disk caches that uses an internal directory.
 */
public final class DiskCacheWithDirectory extends DiskCacheFactory {
    public DiskCacheWithDirectory(Context context) {
        // Uses the fixed folder name below and the inherited default size.
        this(context, "image_manager_disk_cache", DEFAULT_DISK_CACHE_SIZE);
    }

    public DiskCacheWithDirectory(final Context context, final String cacheName, int maxSize) {
        super(new DiskCacheFactory.DirectoryProvider() {
            @Override
            public File getDirectory() {
                // Evaluated on every getDirectory call; a null cache directory yields null, and a
                // null cacheName uses the cache directory itself instead of a subfolder.
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }

                if (cacheName != null) {
                    return new File(cacheDirectory, cacheName);
                }

                return cacheDirectory;
            }
        }, maxSize);
    }
}
