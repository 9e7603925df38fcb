package unnamed;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;

/**
 * Loads a String model through the Uri loader; a path or a string without a scheme is a file.
 */
public abstract class StringLoader<T> implements ResourceDecoder<String, T> {
    private final ResourceDecoder<Uri, T> uriLoader;

    public StringLoader(ResourceDecoder<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<T> decode(String model, int width, int height) {
        Uri uri;
        if (model.startsWith("/")) {
            uri = Uri.fromFile(new File(model));
        } else {
            uri = Uri.parse(model);
            if (uri.getScheme() == null) {
                uri = Uri.fromFile(new File(model));
            }
        }
        return uriLoader.decode(uri, width, height);
    }
}
