/*
 * Glide disk cache factory that looks up its directory only when build is called and creates a
 * FileDiskCache of the given byte limit there.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class DiskCacheFactory implements DiskCache.Factory {
    private final int maxSize;
    private final DirectoryProvider directoryProvider;

    public DiskCacheFactory(DirectoryProvider directoryProvider, int maxSizeBytes) {
        this.maxSize = maxSizeBytes;
        this.directoryProvider = directoryProvider;
    }

    @Override
    public DiskCache build() {
        File cacheDir = directoryProvider.getDirectory();
        if (cacheDir == null) {
            return null;
        }
        // mkdirs returns false when the directory already exists, so the exists and isDirectory
        // checks accept a ready directory. A path that is a plain file or cannot be created yields
        // null, as does a null directory.
        if (cacheDir.mkdirs() || (cacheDir.exists() && cacheDir.isDirectory())) {
            return FileDiskCache.create(cacheDir, maxSize);
        }
        return null;
    }

    public interface DirectoryProvider {
        File getDirectory();
    }
}
