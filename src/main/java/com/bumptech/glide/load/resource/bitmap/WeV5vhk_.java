package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;
import java.io.InputStream;

import unnamed.DataLoadProvider;
import unnamed.FileToStreamDecoder;
import unnamed.InputStreamEncoder;

/**
 * Supplies the decoders and encoders for bitmaps loaded from input streams. Cached files and
 * source streams share one stream decoder.
 */
public class WeV5vhk_ implements DataLoadProvider<InputStream, Bitmap> {
    private final StreamBitmapDecoder wOTo2kkN;
    private final FileToStreamDecoder<Bitmap> h_o_K_w_;
    private final BitmapEncoder lfW_22h1;
    private final InputStreamEncoder $__1_PoN = new InputStreamEncoder();

    public WeV5vhk_(BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        this.wOTo2kkN = new StreamBitmapDecoder(bitmapPool, decodeFormat);
        lfW_22h1 = new BitmapEncoder();
        // Wraps the same stream decoder, so a cached file decodes with exactly the pool and format
        // used for source streams.
        h_o_K_w_ = new FileToStreamDecoder<Bitmap>(wOTo2kkN);
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return h_o_K_w_;
    }

    @Override
    public ResourceDecoder<InputStream, Bitmap> getSourceDecoder() {
        return wOTo2kkN;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return $__1_PoN;
    }

    @Override
    public ResourceEncoder<Bitmap> getEncoder() {
        return lfW_22h1;
    }
}
