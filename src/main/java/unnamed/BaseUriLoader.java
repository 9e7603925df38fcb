/*
 * Turns a Uri into a DataFetcher by its scheme. File, content and android.resource URIs go to the
 * subclass's buildFetcher, with asset URIs passed by path. Http and https go to the wrapped
 * GlideUrl loader, and anything else yields null. Subclasses only supply the two fetcher builders,
 * because decode is final.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

public abstract class BaseUriLoader<T> implements ResourceDecoder<Uri, T> {
    private final Context context;
    private final ResourceDecoder<GlideUrl, T> urlLoader;

    public BaseUriLoader(Context context, ResourceDecoder<GlideUrl, T> urlLoader) {
        this.context = context;
        this.urlLoader = urlLoader;
    }

    @Override
    public final DataFetcher<T> decode(Uri  uri, int width, int height) {
        // getScheme can return null for a relative Uri. Every equals check then fails and decode
        // returns null.
        final String scheme = uri.getScheme();
        DataFetcher<T> result = null;
        if (isLocalScheme(scheme)) {
            if (UriUtils.isAssetUri(uri)) {
                String assetPath = UriUtils.getAssetPath(uri);
                result = buildFetcher(context, assetPath);
            } else {
                result = buildFetcher(context, uri);
            }
        } else if (urlLoader != null && ("http".equals(scheme) || "https".equals(scheme))) {
            result = urlLoader.decode(new GlideUrl(uri.toString()), width, height);
        } else { // other unsupported schemes
            result = null;
        }

        return result;
    }

    private static boolean isLocalScheme(String scheme) {
        return "file".equals(scheme) || "content".equals(scheme)
                || "android.resource".equals(scheme);
    }

    protected abstract DataFetcher<T> buildFetcher(Context context, Uri uri);

    protected abstract DataFetcher<T> buildFetcher(Context context, String assetPath);
}
