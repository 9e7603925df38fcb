package com.airbnb.lottie;

/**
 * The drawable the contents draw for; its composition is a h_o_K_w_.
 */
public class $_8aewk extends LottieDrawable {

  public h_o_K_w_ k$g_wieh() {
    return (h_o_K_w_) getComposition();
  }
}
