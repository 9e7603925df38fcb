/*
 * Tests image-loading pieces built on Glide: a disk cache in the app cache directory, a transcoder
 * registry, URI-to-file-descriptor loaders that pick a fetcher by scheme, and resource wrappers.
 * Loaders are wired through a hand-made MultiModelLoaderFactory. Network URLs are captured so the
 * test can check which GlideUrl each loader produced.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.signature.StringSignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlideLoadersTest {
    /**
     * Robolectric's application gives a real cache directory for the disk cache tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * BitmapPoolAdapter is Glide's pool that keeps nothing, which is enough for wrapping bitmaps
     * here.
     */
    private final BitmapPool pool = new BitmapPoolAdapter();

    @Test
    public void diskCacheLivesInCacheDir() throws Exception {
        // Building with defaults creates the directory as a side effect, which the next line
        // checks.
        DiskCache cache = new DiskCacheWithDirectory(context).build();
        assertTrue(new File(context.getCacheDir(), "image_manager_disk_cache").isDirectory());
        Key key = new StringSignature("k");
        // The writer just creates the target file, so a later get finds an entry. Returning false
        // on IOException reports a failed write.
        DiskCache.Writer writer = file -> {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        };
        cache.put(key, writer);
        assertNotNull(cache.get(key));
        // NullDiskCache accepts the write but keeps nothing, so get gives null.
        new NullDiskCache().put(key, writer);
        assertNull(new NullDiskCache().get(key));
    }

    @Test
    public void diskCacheOverPlainFileIsNull() throws Exception {
        assertTrue(new File(context.getCacheDir(), "taken").createNewFile());
        // When a plain file already holds the directory name, build returns null instead of a
        // cache.
        assertNull(new DiskCacheWithDirectory(context, "taken", 1024).build());
    }

    @Test
    public void transcodesRegisteredPairAndIdentity() {
        TranscoderRegistry registry = new TranscoderRegistry();
        registry.registerTranscoder(Bitmap.class, GlideBitmapDrawable.class,
                new BitmapDrawableTranscoder(context.getResources(), pool));
        Resource<Bitmap> bitmap = BitmapResource.obtain(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), pool);
        // The registered transcoder wraps the same bitmap in a GlideBitmapDrawable rather than
        // copying it.
        assertSame(bitmap.get(), registry.getTranscoder(Bitmap.class, GlideBitmapDrawable.class)
                .transcode(bitmap).get().getBitmap());
        // Asking for the same class on both sides needs no registration and returns the input
        // resource itself.
        assertSame(bitmap, registry.getTranscoder(Bitmap.class, Bitmap.class).transcode(bitmap));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unregisteredPairThrows() {
        // A pair of unlike classes with no registered transcoder throws IllegalArgumentException.
        new TranscoderRegistry().getTranscoder(Bitmap.class, String.class);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void uriLoadersRouteByScheme() throws Exception {
        final List<GlideUrl> urls = new ArrayList<>();
        final DataFetcher<ParcelFileDescriptor> remote = mock(DataFetcher.class);
        // This URL loader records every GlideUrl it is given and returns the one mock fetcher, so
        // delegation is visible through urls.
        final ResourceDecoder<GlideUrl, ParcelFileDescriptor> urlLoader = (url, w, h) -> {
            urls.add(url);
            return remote;
        };
        final UriFileDescriptorLoader loader = new UriFileDescriptorLoader(context, urlLoader);
        // File, content and android.resource URIs are served locally, with the full URI string as
        // the fetcher id.
        for (String local : new String[] {"file:///sdcard/a.png", "content://media/1", "android.resource://p/drawable/x"}) {
            DataFetcher<ParcelFileDescriptor> fetcher = loader.decode(Uri.parse(local), 1, 1);
            assertTrue(fetcher instanceof LocalUriFetcher);
            assertEquals(local, fetcher.getId());
        }
        // A file URI under android_asset is treated as an asset, and its id is the path after that
        // prefix, here "x".
        DataFetcher<ParcelFileDescriptor> asset = loader.decode(Uri.parse("file:///android_asset/x"), 1, 1);
        assertTrue(asset instanceof AssetUriFetcher);
        assertEquals("x", asset.getId());
        // http(s) URIs go to the URL loader, which records them in urls.
        assertSame(remote, loader.decode(Uri.parse("https://host/a.png"), 1, 1));

        // Routes Uri requests to the URI loader and everything else to the URL loader, which is
        // how the factory-built loaders below reach the scheme routing above.
        MultiModelLoaderFactory factories = new MultiModelLoaderFactory() {
            @Override
            public ResourceDecoder buildModelLoader(Class modelClass, Class dataClass) {
                return modelClass == Uri.class ? loader : urlLoader;
            }
        };
        assertEquals("file:///sdcard/b.png", new StringFileDescriptorLoader.StringFileDescriptorLoaderFactory()
                .build(context, factories).decode("/sdcard/b.png", 1, 1).getId());
        // A resource id is turned into an android.resource URI naming package, type and entry.
        assertEquals("android.resource://android/drawable/ic_delete", new ResourceFileDescriptorLoader
                .ResourceFileDescriptorLoaderFactory().build(context, factories)
                .decode(android.R.drawable.ic_delete, 1, 1).getId());
        // A java.net.URL is passed straight to the URL loader, giving the same mock fetcher.
        assertSame(remote, new UrlStreamLoader.Factory().build(context, factories).decode(new URL("http://host/c"), 1, 1));
        // urls keeps call order: first the https request from above, then the http one.
        assertEquals("https://host/a.png", urls.get(0).toStringUrl());
        assertEquals("http://host/c", urls.get(1).toStringUrl());
    }

    @Test
    public void uriLoaderGivesNullForOtherSchemeOrNoUrlLoader() {
        // Schemes outside the local and http(s) sets give null rather than a fetcher.
        assertNull(new UriFileDescriptorLoader(context, (url, w, h) -> mock(DataFetcher.class))
                .decode(Uri.parse("ftp://host/a.png"), 1, 1));
        // With no URL loader, an http URI cannot be served and also gives null.
        assertNull(new UriFileDescriptorLoader(context, null).decode(Uri.parse("http://host/a.png"), 1, 1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wrappersRecycleThePresentPart() {
        Resource<Bitmap> bitmap = mock(Resource.class);
        Resource<GifDrawable> gif = mock(Resource.class);
        when(gif.getSize()).thenReturn(42);
        // Only the gif part is present, so size and recycle both go to it.
        ResourceHolder holder = new ResourceHolder(new BitmapOrGifResource(null, gif));
        assertEquals(42, holder.getSize());
        holder.recycle();
        verify(gif).recycle();
        verify(bitmap, never()).recycle();

        ColorDrawable drawable = new ColorDrawable(0xff00ff00);
        DrawableResource<ColorDrawable> wrapper = new DrawableResource<ColorDrawable>(drawable) {
            public int getSize() { return 1; }
            public void recycle() { }
        };
        // get hands out a distinct drawable carrying the same color, not the wrapped instance.
        assertNotSame(drawable, wrapper.get());
        assertEquals(0xff00ff00, wrapper.get().getColor());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wrappersRejectBadParts() {
        Resource<Bitmap> bitmap = mock(Resource.class);
        Resource<GifDrawable> gif = mock(Resource.class);
        // Each case gives a wrapper an invalid part: neither or both of bitmap and gif, a null
        // resource, or a null drawable. Each must throw at construction.
        for (Runnable bad : new Runnable[] {
                () -> new BitmapOrGifResource(null, null),
                () -> new BitmapOrGifResource(bitmap, gif),
                () -> new ResourceHolder(null),
                () -> new DrawableResource<ColorDrawable>(null) {
                    public int getSize() { return 0; }
                    public void recycle() { }
                }}) {
            try {
                bad.run();
                throw new AssertionError();
            } catch (IllegalArgumentException | NullPointerException expected) {
                // each part is refused
            }
        }
    }
}
