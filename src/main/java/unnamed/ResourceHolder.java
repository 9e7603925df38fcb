/*
 * Adapts a combined bitmap-or-GIF resource to Glide's Resource interface. Size is delegated to the
 * wrapped resource, and recycling covers whichever inner resources it holds.
 */
package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.Resource;

public class ResourceHolder implements Resource {
  private final BitmapOrGifResource data;

  @Override
  public Object get() {
    return getData();
  }

  public ResourceHolder(BitmapOrGifResource data) {
    if (data == null) {
      throw new NullPointerException("Data must not be null");
    }
    this.data = data;
  }

  public BitmapOrGifResource getData() {
    return data;
  }

  @Override
  public int getSize() {
    return data.getSize();
  }

  @Override
  public void recycle() {
    // Each inner resource is null-checked separately, so a holder with only a bitmap or only a GIF
    // recycles just that one.
    Resource<Bitmap> bitmapResource = data.getBitmapResource();
    if (bitmapResource != null) {
      bitmapResource.recycle();
    }
    Resource<com.bumptech.glide.load.resource.gif.GifDrawable> gifResource = data.getGifResource();
    if (gifResource != null) {
      gifResource.recycle();
    }
  }
}
