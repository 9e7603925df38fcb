/*
 * Loads InputStreams for java.net.URL models through a GlideUrl-to-InputStream loader. The Factory
 * gets that loader from the shared factory set and passes it to UrlLoader; teardown releases
 * nothing.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamLoader extends UrlLoader<InputStream> {

    public UrlStreamLoader(ResourceDecoder<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    public static class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public ResourceDecoder<URL, InputStream> build(Context context, MultiModelLoaderFactory factories) {
            return new UrlStreamLoader(factories.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {      }
    }
}
