/*
 * Exercises bitmap transformations and decoders on native graphics under Robolectric. It covers
 * fit-centre scaling of a wide bitmap into a square target and the rejection of a zero target
 * size. It also checks that a stream load provider decodes the same PNG bytes both from memory and
 * from a file. One BitmapPoolAdapter is the pool for every call.
 */
package com.bumptech.glide.load.resource.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideBitmapTest {
    /**
     * Shared by each test and passed both to the transformation and to the resource it wraps.
     */
    private final BitmapPool pool = new BitmapPoolAdapter();

    @Test
    public void fitCentreShrinksIntoTarget() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A 200x100 source fitted into 100x100 keeps its 2:1 ratio: width limits, the scale is 100
        // / 200 = 0.5, and the result is 100x50.
        Bitmap out = new FitCenterTransformation(pool).transform(BitmapResource.obtain(source, pool), 100, 100).get();
        assertEquals(100, out.getWidth());
        assertEquals(50, out.getHeight());
    }

    @Test(expected = IllegalArgumentException.class)
    public void fitCentreRejectsZeroSize() {
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A target width of zero must throw IllegalArgumentException rather than return a
        // resource.
        new FitCenterTransformation(pool).transform(BitmapResource.obtain(source, pool), 0, 100);
    }

    @Test
    public void providerDecodesPngStreamAndCachedFile() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        StreamBitmapLoadProvider provider = new StreamBitmapLoadProvider(pool, DecodeFormat.DEFAULT);
        // The 100x100 target is larger than the 30x20 image, so the decoded bitmap keeps its own
        // size.
        Bitmap decoded = provider.getSourceDecoder().decode(new ByteArrayInputStream(png.toByteArray()), 100, 100).get();
        assertEquals(30, decoded.getWidth());
        assertEquals(20, decoded.getHeight());

        // The same PNG bytes go into a temp file, so the cache decoder is checked to read files as
        // the source decoder reads streams.
        File file = File.createTempFile("cached", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        assertEquals(30, provider.getCacheDecoder().decode(file, 100, 100).get().getWidth());
    }
}
