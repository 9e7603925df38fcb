package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Converts a resource of one type into a resource of another.
 */
public interface ResourceTransformation<Z, R> extends ResourceTranscoder<Z, R> {
}
