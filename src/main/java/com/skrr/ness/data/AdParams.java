package com.skrr.ness.data;

import android.content.Context;

/**
 * The request the ad service makes for a slot.
 */
public class AdParams extends AdConfig {

    public AdParams(Context context, int position) {
        super(context, position);
    }
}
