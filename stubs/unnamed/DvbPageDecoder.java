/*
 * Stand-in for ExoPlayer 2's DVB subtitle parser (DvbParser), under the project's own name. A DVB
 * page parser (page and region composition, CLUTs, pixel-coded objects) would outgrow all its
 * callers, so this plain one reads only the segment framing of EN 300 743: each object of the
 * composition or ancillary page coded as a string of characters becomes a text cue, and the end of
 * display set segment of the composition page hands over the cues gathered since the last one.
 * Segments of other pages and of other types are skipped.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DvbPageDecoder {

    private static final int SYNC_BYTE = 0x0F;
    private static final int SEGMENT_TYPE_OBJECT_DATA = 0x13;
    private static final int SEGMENT_TYPE_END_OF_DISPLAY_SET = 0x80;
    private static final int OBJECT_CODING_STRING = 1;

    private final int pageId;
    private final int ancillaryPageId;
    private List<Cue> displaySet = new ArrayList<>();

    DvbPageDecoder(int pageId, int ancillaryPageId) {
        this.pageId = pageId;
        this.ancillaryPageId = ancillaryPageId;
    }

    void reset() {
        displaySet.clear();
    }

    List<Cue> decode(byte[] data, int limit) {
        int position = 0;
        while (limit - position >= 6 && data[position] == SYNC_BYTE) {
            int type = data[position + 1] & 0xFF;
            int page = readShort(data, position + 2);
            int start = position + 6;
            position = start + readShort(data, position + 4);
            if (position > limit) {
                break;
            }
            if (type == SEGMENT_TYPE_OBJECT_DATA && position - start >= 4
                    && (page == pageId || page == ancillaryPageId)
                    && (data[start + 2] >> 2 & 3) == OBJECT_CODING_STRING) {
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < (data[start + 3] & 0xFF); i++) {
                    text.append((char) readShort(data, start + 4 + 2 * i));
                }
                displaySet.add(new Cue(text, null, Cue.DIMEN_UNSET, Cue.TYPE_UNSET, Cue.TYPE_UNSET,
                        Cue.DIMEN_UNSET, Cue.TYPE_UNSET, Cue.DIMEN_UNSET, false, 0xFF000000));
            } else if (type == SEGMENT_TYPE_END_OF_DISPLAY_SET && page == pageId) {
                List<Cue> cues = displaySet;
                displaySet = new ArrayList<>();
                return cues;
            }
        }
        return Collections.emptyList();
    }

    private static int readShort(byte[] data, int position) {
        return (data[position] & 0xFF) << 8 | (data[position + 1] & 0xFF);
    }
}
