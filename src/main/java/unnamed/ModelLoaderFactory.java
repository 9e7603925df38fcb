package unnamed;

import android.content.Context;

/**
 * Builds the loader for one model and data type.
 */
public interface ModelLoaderFactory<T, Y> {
    ResourceDecoder<T, Y> build(Context context, MultiModelLoaderFactory factories);

    void teardown();
}
