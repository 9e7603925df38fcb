/*
 * Stand-in for ExoPlayer 2's SubtitleOutputBuffer: a decoded subtitle buffer that goes back to its
 * owner when released (release() is eodiw6_Z() where the code calls it).
 */
package com.google.android.exoplayer2.text;

public abstract class SubtitleOutputBuffer {

  public abstract void eodiw6_Z();

}
