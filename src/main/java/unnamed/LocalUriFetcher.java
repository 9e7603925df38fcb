package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

/**
 * Opens a file descriptor for a file, content or android.resource Uri.
 */
class LocalUriFetcher extends FileDescriptorLocalUriFetcher {
    LocalUriFetcher(Context context, Uri uri) {
        super(context, uri);
    }
}
