/*
 * Stand-in for ExoPlayer 2's Subtitle: the cues to show at a time.
 */
package com.google.android.exoplayer2.text;

import java.util.List;

public interface Subtitle {

  List<Cue> getCues(long timeUs);

}
