/*
 * Provides a DataLoadProvider whose four getters all return null, shared as one instance.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.File;

public class EmptyDataLoadProvider<T, Z> implements DataLoadProvider<T, Z> {

    /**
     * A single instance serves every T and Z; the unchecked cast works because the object has no
     * state and returns null for each type.
     */
    private static final DataLoadProvider<?, ?> EMPTY = new EmptyDataLoadProvider<>();
    public static <T, Z> DataLoadProvider<T, Z> getInstance() {
        return (DataLoadProvider<T, Z>) EMPTY;
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return null;
    }

    @Override
    public ResourceEncoder<Z> getEncoder() {
        return null;
    }

    @Override
    public ResourceDecoder<T, Z> getSourceDecoder() {
        return null;
    }

    @Override
    public ResourceDecoder<File, Z> getCacheDecoder() {
        return null;
    }
}
