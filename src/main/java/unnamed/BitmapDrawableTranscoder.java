/*
 * Glide transcoder that wraps a decoded Bitmap resource in a GlideBitmapDrawable built with the
 * given Resources, returned as a resource that holds the given BitmapPool.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

public class BitmapDrawableTranscoder implements ResourceTransformation<Bitmap, com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable> {
	private final Resources resources;
	private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

	public BitmapDrawableTranscoder(Resources resources, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
		this.resources = resources;
		this.bitmapPool = bitmapPool;
	}

	@Override
	public Resource<com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable> transcode(Resource<Bitmap> toTranscode) {
		return new com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawableResource(
				new com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable(resources, toTranscode.get()), bitmapPool);
	}

	@Override
	public String getId() {
		// The same fixed id for every instance, whatever Resources or pool it holds.
		return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
	} 	
}
