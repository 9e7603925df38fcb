package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A {@link BitmapTransformation} that fit-centers a bitmap to the given target size.
 */
public class FitCenterTransformation extends BitmapTransformation {

    public FitCenterTransformation(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(toTransform, pool, outWidth, outHeight);
    }

    @Override
    public String getId() {
        // Must stay stable and distinct from other transformations' ids, because the id is what
        // tells transformations apart.
        return "FitCenter.com.bumptech.glide.load.resource.bitmap";
    }
}
