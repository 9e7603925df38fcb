package unnamed;

import java.io.InputStream;

/**
 * A loader that gives input streams for its models.
 */
public interface StreamModelLoader<T> extends ResourceDecoder<T, InputStream> {
}
