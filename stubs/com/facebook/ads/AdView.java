/*
 * Stand-in for Audience Network's AdView (banner). Nothing in the app loads one, so the
 * stand-in shows the plain block once made.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.AdBlock;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId) {
        super(context);
        addView(AdBlock.AUDIENCE_NETWORK.view(context), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
