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
public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private static final HeaderParserPool PARSER_POOL = new HeaderParserPool();
    private static final DecoderPool DECODER_POOL = new DecoderPool();
    private final Context context;
    private final BitmapPool bitmapPool;
    private final GifBitmapProvider provider;
    private final DecoderPool decoderPool;
    private final HeaderParserPool parserPool;

    public GifStreamDecoder(Context context, BitmapPool bitmapPool) {
        this(context, bitmapPool, PARSER_POOL, DECODER_POOL);
    }

    /**
     * Lets a caller pass its own pools instead of the shared static ones.
     */
    GifStreamDecoder(Context context, BitmapPool bitmapPool, HeaderParserPool headerPool,
                      DecoderPool decoderPool) {
        this.context = context;
        this.bitmapPool = bitmapPool;
        this.decoderPool = decoderPool;
        this.provider = new GifBitmapProvider(bitmapPool);
        this.parserPool = headerPool;
    }

    @Override
    public GifDrawableResource decode(InputStream source, int width, int height) {
        // The whole stream is buffered in memory, because the drawable is handed the same bytes
        // along with the first frame.
        byte[] data = inputStreamToBytes(source);
        final GifHeaderParser parser = parserPool.obtain(data);
        final GifDecoder decoder = decoderPool.obtain(provider);
        try {
            return decode(data, width, height, parser, decoder);
        } finally {
            parserPool.release(parser);
            decoderPool.release(decoder);
        }
    }

    private GifDrawableResource decode(byte[] data, int width, int height, GifHeaderParser parser, GifDecoder decoder) {
        final GifHeader header = parser.parseHeader();
        final Bitmap firstFrame;
        // Zero frames or a nonzero parse status gives null, not an exception.
        if (header.getNumFrames() <= 0 || header.getStatus() != GifDecoder.STATUS_OK) {
            return null;
        } else {
            firstFrame = decodeFirstFrame(decoder, header, data);
            if (firstFrame == null) {
                return null;
            } else {
                UnitTransformation<Bitmap> unitTransformation = UnitTransformation.get();
                GifDrawable gifDrawable = new GifDrawable(context, provider, bitmapPool, unitTransformation, width,
                        height, header, data, firstFrame);
                return new GifDrawableResource(gifDrawable);
            }
        }
    }

    private Bitmap decodeFirstFrame(GifDecoder decoder, GifHeader header, byte[] data) {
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
    private static byte[] inputStreamToBytes(InputStream is) {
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

    static class HeaderParserPool {
        private final Queue<GifHeaderParser> pool = CommonUtils.newQueue(0);

        public synchronized GifHeaderParser obtain(byte[] data) {
            GifHeaderParser result = pool.poll();
            if (result == null) {
                result = new GifHeaderParser();
            }
            return result.setData(data);
        }

        public synchronized void release(GifHeaderParser parser) {
            // Cleared before going back, so the next borrower never sees the previous image's
            // data.
            parser.clear();
            pool.offer(parser);
        }

    }

    static class DecoderPool {
        private final Queue<GifDecoder> pool = CommonUtils.newQueue(0);

        /**
         * The provider is used only for a newly built decoder. A pooled one keeps the provider it
         * was created with.
         */
        public synchronized GifDecoder obtain(GifDecoder.BitmapProvider provider) {
            GifDecoder decoder = pool.poll();
            if (decoder == null) {
                decoder = new GifDecoder(provider);
            }
            return decoder;
        }

        public synchronized void release(GifDecoder decoder) {
            decoder.clear();
            pool.offer(decoder);
        }
    }
}
