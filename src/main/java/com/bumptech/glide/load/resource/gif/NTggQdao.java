package com.bumptech.glide.load.resource.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import unnamed.CommonUtils;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;

/**
 * Decodes a whole GIF stream into a drawable. The public constructor shares two static pools of
 * header parsers and decoders across every instance, so the pools are synchronized.
 */
public class NTggQdao implements ResourceDecoder<InputStream, GifDrawable> {
    private static final lfW_22h1 wOTo2kkN = new lfW_22h1();
    private static final wOTo2kkN lfW_22h1 = new wOTo2kkN();
    private final Context $__1_PoN;
    private final BitmapPool eodiw6_Z;
    private final GifBitmapProvider $$$$Sge6;
    private final wOTo2kkN $_8aewk;
    private final lfW_22h1 h_o_K_w_;

    public NTggQdao(Context context, BitmapPool bitmapPool) {
        this(context, bitmapPool, wOTo2kkN, lfW_22h1);
    }

    /**
     * Lets a caller pass its own pools instead of the shared static ones.
     */
    NTggQdao(Context context, BitmapPool bitmapPool, lfW_22h1 headerPool,
                      wOTo2kkN decoderPool) {
        this.$__1_PoN = context;
        this.eodiw6_Z = bitmapPool;
        this.$_8aewk = decoderPool;
        this.$$$$Sge6 = new GifBitmapProvider(bitmapPool);
        this.h_o_K_w_ = headerPool;
    }

    @Override
    public GifDrawableResource decode(InputStream source, int width, int height) {
        // The whole stream is buffered in memory, because the drawable is handed the same bytes
        // along with the first frame.
        byte[] data = wOTo2kkN(source);
        final GifHeaderParser parser = h_o_K_w_.wOTo2kkN(data);
        final GifDecoder decoder = $_8aewk.wOTo2kkN($$$$Sge6);
        try {
            return wOTo2kkN(data, width, height, parser, decoder);
        } finally {
            h_o_K_w_.wOTo2kkN(parser);
            $_8aewk.wOTo2kkN(decoder);
        }
    }

    private GifDrawableResource wOTo2kkN(byte[] data, int width, int height, GifHeaderParser parser, GifDecoder decoder) {
        final GifHeader header = parser.parseHeader();
        final Bitmap firstFrame;
        // Zero frames or a nonzero parse status gives null, not an exception.
        if (header.getNumFrames() <= 0 || header.getStatus() != 0) {
            return null;
        } else {
            firstFrame = wOTo2kkN(decoder, header, data);
            if (firstFrame == null) {
                return null;
            } else {
                UnitTransformation<Bitmap> unitTransformation = UnitTransformation.get();
                GifDrawable gifDrawable = new GifDrawable($__1_PoN, $$$$Sge6, eodiw6_Z, unitTransformation, width,
                        height, header, data, firstFrame);
                return new GifDrawableResource(gifDrawable);
            }
        }
    }

    private Bitmap wOTo2kkN(GifDecoder decoder, GifHeader header, byte[] data) {
        decoder.setData(header, data);
        // advance must come before getNextFrame, or no first frame is produced.
        decoder.advance();
        return decoder.getNextFrame();
    }

    @Override
    public String getId() {
        return "";
    }

    /**
     * A read error is logged, not thrown. The bytes read before the failure are still returned,
     * and a stream that fails at once gives an empty array.
     */
    private static byte[] wOTo2kkN(InputStream is) {
        // Starts with 16384 bytes and grows as needed, so larger files still read fully.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            int nRead;
            while ((nRead = is.read(buffer)) != -1) {
                baos.write(buffer, 0, nRead);
            }
            baos.flush();
        } catch (IOException e) {
            Log.w("GifResourceDecoder", "Error reading data from stream", e);
        }

        return baos.toByteArray();
    }

    static class lfW_22h1 {
        private final Queue<GifHeaderParser> wOTo2kkN = CommonUtils.newQueue(0);

        public synchronized GifHeaderParser wOTo2kkN(byte[] data) {
            GifHeaderParser result = wOTo2kkN.poll();
            if (result == null) {
                result = new GifHeaderParser();
            }
            return result.setData(data);
        }

        public synchronized void wOTo2kkN(GifHeaderParser parser) {
            // Cleared before going back, so the next borrower never sees the previous image's
            // data.
            parser.clear();
            wOTo2kkN.offer(parser);
        }

    }

    static class wOTo2kkN {
        private final Queue<GifDecoder> wOTo2kkN = CommonUtils.newQueue(0);

        /**
         * The provider is used only for a newly built decoder. A pooled one keeps the provider it
         * was created with.
         */
        public synchronized GifDecoder wOTo2kkN(GifDecoder.BitmapProvider provider) {
            GifDecoder decoder = wOTo2kkN.poll();
            if (decoder == null) {
                decoder = new GifDecoder(provider);
            }
            return decoder;
        }

        public synchronized void wOTo2kkN(GifDecoder decoder) {
            decoder.clear();
            wOTo2kkN.offer(decoder);
        }
    }
}
