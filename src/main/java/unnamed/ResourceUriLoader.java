/*
 * Loads InputStreams for Integer models. The Factory asks the shared factory set for a
 * Uri-to-InputStream loader and passes it to ResourceLoader along with the context; teardown has
 * nothing to release.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class ResourceUriLoader extends ResourceLoader<InputStream> implements StreamModelLoader<Integer> {

    public ResourceUriLoader(Context context, ResourceDecoder<Uri, InputStream> concreteLoader) {
        super(context, concreteLoader);
    }

    public static class Factory implements ModelLoaderFactory<Integer, InputStream> {
        @Override
        public ResourceDecoder<Integer, InputStream> build(Context context, MultiModelLoaderFactory factories) {
            return new ResourceUriLoader(context, factories.buildModelLoader(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {}
    }
}
