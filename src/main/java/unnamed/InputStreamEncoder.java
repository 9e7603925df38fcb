package unnamed;

import com.bumptech.glide.load.model.StreamEncoder;

/**
 * Writes a source stream as it is into the disk cache.
 */
public class InputStreamEncoder extends StreamEncoder {
}
