package unnamed;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.InputStream;

/**
 * Decodes a cached file by opening it and handing the stream to the given decoder.
 */
public class FileToStreamDecoder<T> extends com.bumptech.glide.load.resource.file.FileToStreamDecoder<T> {
    public FileToStreamDecoder(ResourceDecoder<InputStream, T> streamDecoder) {
        super(streamDecoder);
    }
}
