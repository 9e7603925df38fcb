/*
 * Stand-in for ExoPlayer 2's Util.areEqual, under the names the code calls: equals that takes null.
 */
package com.google.android.exoplayer2.util;

public final class wcUT_e_w {

  private wcUT_e_w() {}

  public static boolean wOTo2kkN(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

}
