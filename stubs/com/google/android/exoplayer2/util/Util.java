/*
 * Stand-in for ExoPlayer 2's Util: only SDK_INT, the API level of the device, and areEqual, an
 * equals that takes null.
 */
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {

  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private Util() {}

  public static boolean areEqual(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

}
