/*
 * Stand-in for ExoPlayer 2's Util: only SDK_INT, the API level of the device.
 */
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {

  public static final int SDK_INT = Build.VERSION.SDK_INT;

  private Util() {}

}
