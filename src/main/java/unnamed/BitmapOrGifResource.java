/*
 * Wraps exactly one of a Glide bitmap resource or a GIF drawable resource and reports the size of
 * whichever one it holds.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class BitmapOrGifResource {
    private final Resource<Bitmap> bitmapResource;
    private final Resource<GifDrawable> gifResource;

    /**
     * Throws IllegalArgumentException when both or neither are given. Afterwards exactly one field
     * is non-null, so getSize can decide which to use by testing the bitmap field alone.
     */
    public BitmapOrGifResource(Resource<Bitmap> bitmapResource,
                               Resource<GifDrawable> gifResource) {
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif"
                    + " resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif"
                    + " resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    public int getSize() {
        if (bitmapResource != null) {
            return bitmapResource.getSize();
        } else {
            return gifResource.getSize();
        }
    }

    /**
     * Returns null when the instance holds a GIF, and getGifResource returns null when it holds a
     * bitmap, so check before use.
     */
    public Resource<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public Resource<GifDrawable> getGifResource() {
        return gifResource;
    }
}
