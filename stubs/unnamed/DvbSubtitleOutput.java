/*
 * Stand-in for ExoPlayer 2's DvbSubtitle, under the project's own name: the cues of one DVB display
 * set, shown from the start of the sample on.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.List;

final class DvbSubtitleOutput implements Subtitle {

    private final List<Cue> cues;

    DvbSubtitleOutput(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return cues;
    }
}
