package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Turns a resource id into an android.resource Uri and loads that through the Uri loader.
 */
public abstract class ResourceLoader<T> implements ResourceDecoder<Integer, T> {
    private final ResourceDecoder<Uri, T> uriLoader;
    private final Resources resources;

    public ResourceLoader(Context context, ResourceDecoder<Uri, T> uriLoader) {
        this.resources = context.getResources();
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<T> decode(Integer model, int width, int height) {
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(model) + '/'
                + resources.getResourceTypeName(model) + '/'
                + resources.getResourceEntryName(model));
        return uriLoader.decode(uri, width, height);
    }
}
