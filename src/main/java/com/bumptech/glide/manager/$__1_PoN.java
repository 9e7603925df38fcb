package com.bumptech.glide.manager;

/**
 * Told when what it watches starts, stops and is destroyed.
 */
interface $__1_PoN {
    void $_8aewk();

    void eodiw6_Z();

    void h_o_K_w_();
}
