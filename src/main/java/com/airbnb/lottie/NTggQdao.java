package com.airbnb.lottie;

import android.graphics.ColorFilter;

/**
 * The properties a fill takes value callbacks for: the same objects as in LottieProperty.
 */
public class NTggQdao {
  public static final Integer wOTo2kkN = LottieProperty.COLOR;
  public static final Integer h_o_K_w_ = LottieProperty.OPACITY;
  public static final ColorFilter LN4h5f_2 = LottieProperty.COLOR_FILTER;
}
