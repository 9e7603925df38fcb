/*
 * Stand-in for MoPub's Dips: dips to whole pixels at the display's density.
 */
package com.mopub.common.util;

import android.content.Context;

public class Dips {
    public static int asIntPixels(float dips, Context context) {
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
