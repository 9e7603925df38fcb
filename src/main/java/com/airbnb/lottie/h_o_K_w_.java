package com.airbnb.lottie;

public class h_o_K_w_ extends LottieComposition {

  /**
   * The duration in milliseconds.
   */
  public float $__1_PoN() {
    return getDuration();
  }
}
