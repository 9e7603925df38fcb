package com.bumptech.glide.manager;

/**
 * All three callbacks are deliberately empty.
 */
class NTggQdao implements $__1_PoN {
    @Override
    public void $_8aewk() {

    }

    @Override
    public void eodiw6_Z() {

    }

    @Override
    public void h_o_K_w_() {

    }
}
