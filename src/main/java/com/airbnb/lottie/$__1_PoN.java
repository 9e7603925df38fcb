package com.airbnb.lottie;

/**
 * Trace sections, kept by L.
 */
public class $__1_PoN {

  public static void $__1_PoN(String section) {
    L.beginSection(section);
  }

  public static void h_o_K_w_(String section) {
    L.endSection(section);
  }
}
