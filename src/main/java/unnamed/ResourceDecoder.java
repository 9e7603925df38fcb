package unnamed;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * a resource decoder interface.
 */
public interface ResourceDecoder<T, Y> {
	DataFetcher<Y> decode(T source, int width, int height);
}
