/*
 * Supplies ParcelFileDescriptor fetchers on top of BaseUriLoader's scheme routing. Local URIs open
 * through LocalUriFetcher and asset paths through AssetUriFetcher. Http and https URIs use the
 * loader that Factory obtains from the multi-model factory.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

public class UriFileDescriptorLoader extends BaseUriLoader<ParcelFileDescriptor> implements LayerContent<Uri> {
    public UriFileDescriptorLoader(Context context, ResourceDecoder<GlideUrl, ParcelFileDescriptor> urlLoader) {
        super(context, urlLoader);
    }

    @Override
    protected DataFetcher<ParcelFileDescriptor> buildFetcher(Context context, Uri uri) {
        return new LocalUriFetcher(context, uri);
    }

    @Override
    protected DataFetcher<ParcelFileDescriptor> buildFetcher(Context context, String model) {
        // Takes the AssetManager from the application context rather than from the context that
        // was passed in.
        return new AssetUriFetcher(context.getApplicationContext().getAssets(), model);
    }

    public static class Factory implements ModelLoaderFactory<Uri, ParcelFileDescriptor> {
        @Override
        public ResourceDecoder<Uri, ParcelFileDescriptor> build(Context context, MultiModelLoaderFactory multiFactory) {
            // Requests a GlideUrl-to-ParcelFileDescriptor loader, which the base class uses for
            // http and https.
            return new UriFileDescriptorLoader(context,
                    multiFactory.build(GlideUrl.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
