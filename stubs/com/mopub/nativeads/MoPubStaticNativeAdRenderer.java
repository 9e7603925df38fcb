/*
 * Stand-in for MoPub's MoPubStaticNativeAdRenderer. The real one inflates the app's layout
 * through a ViewBinder; the stand-in's view is its own: the ad's title and text on the
 * network's colour, and its call-to-action button.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import adstub.AdBlock;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    @Override
    public View createAdView(Context context, ViewGroup parent) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 2; i++) {
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            view.addView(text);
        }
        view.addView(new Button(context));
        return view;
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        ViewGroup group = (ViewGroup) view;
        group.setBackgroundColor(ad.block.color);
        ((TextView) group.getChildAt(0)).setText(ad.block.name);
        ((TextView) group.getChildAt(1)).setText(ad.block.body);
        ((TextView) group.getChildAt(2)).setText(AdBlock.CALL_TO_ACTION);
    }
}
