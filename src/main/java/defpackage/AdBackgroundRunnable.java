/*
 * Resizes the container's media view to the cover image's aspect ratio through fitLayoutParams,
 * then, if a drawable resource id was given, scales that drawable to the new size and sets it as
 * the view's background.
 */
package defpackage;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import unnamed.BitmapUtils;

class AdBackgroundRunnable implements Runnable {
    final AdCoverLayoutListener listener;

    AdBackgroundRunnable(AdCoverLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = this.listener.renderer.owner.fitLayoutParams(this.listener.renderer.owner.mediaView, this.listener.renderer.owner.mediaView.getWidth(), this.listener.coverImage.getWidth(), this.listener.coverImage.getHeight());
        this.listener.renderer.owner.mediaView.setLayoutParams(layoutParams);
        // A drawableId of zero means there is no background resource, so the view is only resized.
        if (this.listener.drawableId != 0) {
            Bitmap bitmap = BitmapUtils.toBitmap(this.listener.renderer.owner.getResources().getDrawable(this.listener.drawableId), 1.0f);
            // Scaling is skipped when the drawable yields no bitmap or the computed size is not
            // positive, because createScaledBitmap rejects zero or negative dimensions.
            if (bitmap != null && layoutParams.height > 0 && layoutParams.width > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, layoutParams.width, layoutParams.height, true);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                this.listener.renderer.owner.mediaView.setBackgroundDrawable(drawable);
            }
        }
    }
}
