package com.bumptech.glide.request;

/**
 * The ad SDK settings the Google loader reads: h_o_K_w_ is true to load through DoubleClick
 * (the settings' "dfp"), false for AdMob.
 */
public class wOTo2kkN {
    public boolean h_o_K_w_;

    public wOTo2kkN(boolean dfp) {
        h_o_K_w_ = dfp;
    }
}
