/*
 * Stand-in for ExoPlayer 2's ParsableByteArray, under the name the code calls: reads a byte array
 * from its start; $$$$Sge6() reads the next unsigned 16-bit big-endian value.
 */
package com.google.android.exoplayer2.util;

public final class vYh112jf {

  private final byte[] data;
  private int position;

  public vYh112jf(byte[] data) {
    this.data = data;
  }

  public int $$$$Sge6() {
    return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
  }

}
