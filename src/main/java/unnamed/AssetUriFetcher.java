package unnamed;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher;

/**
 * Opens a file descriptor for an asset path.
 */
class AssetUriFetcher extends FileDescriptorAssetPathFetcher {
    AssetUriFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }
}
