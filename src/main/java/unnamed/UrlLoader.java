/*
 * Lets a plain java.net.URL be used as a model by wrapping it in a GlideUrl and passing it, with
 * the same width and height, to the decoder given at construction.
 */
package unnamed;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

/**
 * Loads a URL model through the GlideUrl loader.
 */
public abstract class UrlLoader<T> implements ResourceDecoder<URL, T> {
    private final ResourceDecoder<GlideUrl, T> glideUrlLoader;

    public UrlLoader(ResourceDecoder<GlideUrl, T> glideUrlLoader) {
        this.glideUrlLoader = glideUrlLoader;
    }

    @Override
    public DataFetcher<T> decode(URL model, int width, int height) {
        return glideUrlLoader.decode(new GlideUrl(model), width, height);
    }
}
