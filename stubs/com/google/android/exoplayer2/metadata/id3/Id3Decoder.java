/*
 * Stand-in for ExoPlayer 2's Id3Decoder: only its frame predicate type (FramePredicate), which
 * the code implements with no member.
 */
package com.google.android.exoplayer2.metadata.id3;

public final class Id3Decoder {

  private Id3Decoder() {}

  /** Selects the ID3 frames to decode. */
  public interface FramePredicate {}

}
