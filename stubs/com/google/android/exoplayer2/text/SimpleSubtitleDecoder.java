/*
 * Stand-in for ExoPlayer 2's SimpleSubtitleDecoder: a named decoder whose subclass turns the bytes
 * of a sample into a Subtitle. The buffer queues and decode thread of the real one are not called.
 */
package com.google.android.exoplayer2.text;

public abstract class SimpleSubtitleDecoder {

  private final String name;

  protected SimpleSubtitleDecoder(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  protected abstract Subtitle decode(byte[] data, int size, boolean reset)
      throws SubtitleDecoderException;

}
