/*
 * A one-shot listener on the container's media view: at its first layout change it posts an
 * AdBackgroundRunnable, which reads the cover image and drawable id held here, and then
 * unregisters itself.
 */
package defpackage;

import android.view.View;

import com.facebook.ads.NativeAdBase;

class AdCoverLayoutListener implements View.OnLayoutChangeListener {
    final NativeAdRenderer renderer;
    final NativeAdBase.Image coverImage;
    final int drawableId;

    AdCoverLayoutListener(NativeAdRenderer nativeAdRenderer, NativeAdBase.Image image, int drawableId) {
        this.renderer = nativeAdRenderer;
        this.coverImage = image;
        this.drawableId = drawableId;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Posting runs the resize after the current layout pass rather than inside it.
        this.renderer.owner.post(new AdBackgroundRunnable(this));
        this.renderer.owner.mediaView.removeOnLayoutChangeListener(this);
    }
}
