package unnamed;

/**
 * Glide's load provider: the decoders and encoders for one data and resource type.
 */
public interface DataLoadProvider<T, Z> extends com.bumptech.glide.provider.DataLoadProvider<T, Z> {
}
