/*
 * Decodes DVB subtitle samples by handing each buffer to a DvbPageDecoder and wrapping its result
 * as a subtitle.
 */
package unnamed;

import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.List;

/**
 * A {@link SimpleSubtitleDecoder} for DVB subtitles.
 */
public final class DvbSubtitleDecoder extends SimpleSubtitleDecoder {

    private final DvbPageDecoder pageDecoder;

    @Override
    protected Subtitle decode(
            byte[] data, int size, boolean reset) throws SubtitleDecoderException {
        return decodeSubtitle(data, size, reset);
    }

    public DvbSubtitleDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        com.google.android.exoplayer2.util.ParsableByteArray ancillaryData =
                new com.google.android.exoplayer2.util.ParsableByteArray(initializationData.get(0));
        // The first initialization entry holds two unsigned 16-bit values, read in order: the
        // composition page id, then the ancillary page id.
        int compositionPageId = ancillaryData.readUnsignedShort();
        int ancillaryPageId = ancillaryData.readUnsignedShort();
        pageDecoder = new DvbPageDecoder(compositionPageId, ancillaryPageId);
    }

    protected DvbSubtitleOutput decodeSubtitle(byte[] data, int size, boolean reset) {
        // Reset clears the page decoder's carried-over state before this buffer is decoded, so
        // earlier pages do not leak into it.
        if (reset) {
            pageDecoder.reset();
        }
        return new DvbSubtitleOutput(pageDecoder.decode(data, size));
    }
}
