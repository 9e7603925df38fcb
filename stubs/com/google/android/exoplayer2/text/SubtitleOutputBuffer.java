/*
 * Stand-in for ExoPlayer 2's SubtitleOutputBuffer: a decoded subtitle buffer that goes back to its
 * owner when released.
 */
package com.google.android.exoplayer2.text;

public abstract class SubtitleOutputBuffer {

  public abstract void release();

}
