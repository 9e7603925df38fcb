package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mopub.common.Preconditions;
import com.mopub.common.util.Dips;
import com.mopub.common.util.Views;

/**
 * This overlay will be added as the last child of the root view.
 */
class SpinningProgressView extends ViewGroup {
    @NonNull private final ProgressBar progressBar;
    /**
     * Half the spinner's side in pixels; 25 dp each way gives a 50 dp square.
     */
    private int halfSizePx;

    SpinningProgressView(@NonNull final Context context) {
        super(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        setVisibility(GONE);
        setBackgroundColor(Color.BLACK);
        getBackground().setAlpha(180);

        progressBar = new ProgressBar(context);
        halfSizePx = Dips.asIntPixels(25, getContext());
        progressBar.setIndeterminate(true);
        addView(progressBar);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        // The spinner is placed only when bounds change, centered: a 1080x1920 frame at 0,0 with
        // 75 px gives 465..615 by 885..1035.
        if (changed) {
            final int centerX = (left + right) / 2;
            final int centerY = (top + bottom) / 2;
            progressBar.layout(centerX - halfSizePx, centerY - halfSizePx,
                    centerX + halfSizePx, centerY + halfSizePx);
        }
    }

    /**
     * Covers the whole window of the given view; returns false and adds nothing when the root is
     * not a ViewGroup. The overlay must not already have a parent, or addView throws.
     */
    boolean addToRoot(@NonNull final View view) {
        Preconditions.checkNotNull(view);

        final View decorView = view.getRootView();
        if (decorView != null && decorView instanceof ViewGroup) {
            ViewGroup decorViewGroup = (ViewGroup) decorView;
            setVisibility(VISIBLE);
            setMeasuredDimension(decorView.getWidth(), decorView.getHeight());
            decorViewGroup.addView(this);
            forceLayout();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Detaches and hides the overlay; always returns true.
     */
    boolean removeFromRoot() {
        Views.removeFromParent(this);
        setVisibility(GONE);
        return true;
    }
}
