/*
 * Builds a small animated GIF in memory with an encoder and decodes it back through
 * GifStreamDecoder, checking the frame count and the first frame's size and colour. It also checks
 * that bytes which are not a GIF decode to null. Every frame is an 8x6 solid-colour bitmap, so one
 * pixel stands for the whole frame.
 */
package com.bumptech.glide.load.resource.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.gifencoder.AnimatedGifEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDecodeTest {
    private final GifStreamDecoder decoder = new GifStreamDecoder(RuntimeEnvironment.getApplication(), new BitmapPoolAdapter());

    /**
     * Makes an 8x6 ARGB bitmap filled with one colour.
     */
    private static Bitmap frame(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void decodesTwoFrameGifFromFirstFrame() {
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(gif);
        encoder.addFrame(frame(Color.RED));
        encoder.addFrame(frame(Color.BLUE));
        // The bytes are read only after finish closes the GIF data.
        encoder.finish();

        GifDrawable drawable = decoder.decode(new ByteArrayInputStream(gif.toByteArray()), 8, 6).get();
        assertEquals(2, drawable.getFrameCount());
        int pixel = drawable.getFirstFrame().getPixel(0, 0);
        assertEquals(8, drawable.getFirstFrame().getWidth());
        // A range is asserted rather than exact values, since the GIF colour table may not hold
        // pure red exactly.
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
    }

    @Test
    public void nonGifGivesNull() {
        // Plain text bytes give null instead of an exception.
        assertNull(decoder.decode(new ByteArrayInputStream("not a gif".getBytes()), 8, 6));
    }
}
