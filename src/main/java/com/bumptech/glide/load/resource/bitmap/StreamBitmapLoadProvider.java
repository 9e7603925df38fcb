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
public class StreamBitmapLoadProvider implements DataLoadProvider<InputStream, Bitmap> {
    private final StreamBitmapDecoder sourceDecoder;
    private final FileToStreamDecoder<Bitmap> cacheDecoder;
    private final BitmapEncoder encoder;
    private final InputStreamEncoder sourceEncoder = new InputStreamEncoder();

    public StreamBitmapLoadProvider(BitmapPool bitmapPool, DecodeFormat decodeFormat) {
        this.sourceDecoder = new StreamBitmapDecoder(bitmapPool, decodeFormat);
        encoder = new BitmapEncoder();
        // Wraps the same stream decoder, so a cached file decodes with exactly the pool and format
        // used for source streams.
        cacheDecoder = new FileToStreamDecoder<Bitmap>(sourceDecoder);
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return cacheDecoder;
    }

    @Override
    public ResourceDecoder<InputStream, Bitmap> getSourceDecoder() {
        return sourceDecoder;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return sourceEncoder;
    }

    @Override
    public ResourceEncoder<Bitmap> getEncoder() {
        return encoder;
    }
}
