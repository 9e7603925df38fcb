/*
 * Stand-in for ExoPlayer 2's ParsableByteArray: reads a byte array from its start;
 * readUnsignedShort() reads the next unsigned 16-bit big-endian value.
 */
package com.google.android.exoplayer2.util;

public final class ParsableByteArray {

  private final byte[] data;
  private int position;

  public ParsableByteArray(byte[] data) {
    this.data = data;
  }

  public int readUnsignedShort() {
    return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
  }

}
