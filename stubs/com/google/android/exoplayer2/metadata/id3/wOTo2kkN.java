/*
 * Stand-in for ExoPlayer 2's Id3Decoder, under the names the code calls: only its frame predicate
 * type (wOTo2kkN_2), which the code implements with no member.
 */
package com.google.android.exoplayer2.metadata.id3;

public final class wOTo2kkN {

  private wOTo2kkN() {}

  /** Selects the ID3 frames to decode. */
  public interface wOTo2kkN_2 {}

}
