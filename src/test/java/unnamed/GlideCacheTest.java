/*
 * Checks the cache-key helper, a size-aware model cache and CachedLoader. CachedLoader tries its
 * own cache, then a fallback provider, then the caller's loader, and writes what it finds.
 * FieldCache keeps that cache in a field and counts writes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bumptech.glide.signature.StringSignature;

import org.junit.Test;

public class GlideCacheTest {

    /**
     * In-memory CachedLoader whose cache is a single field, with a write counter that shows when
     * get stores a value.
     */
    static class FieldCache extends CachedLoader<String> {
        String cached;
        int writes;

        FieldCache(DataProvider<String> fallback) {
            super(fallback);
        }

        @Override
        protected String readCache(Context context) {
            return cached;
        }

        @Override
        protected void writeCache(Context context, String src) {
            cached = src;
            writes++;
        }
    }

    @Test
    public void safeKeyIsSha256Hex() {
        // The key for signature "a" is pinned to a fixed lowercase hex digest.
        assertEquals("ca978112ca1bbdcafac231b39a23dc4da786eff8147c4e72b9807785afee48bb",
                new CacheKeyGenerator().getSafeKey(new StringSignature("a")));
    }

    @Test
    public void modelCacheMissesOtherSize() {
        ModelCache<String, String> cache = new ModelCache<>();
        cache.put("model", 10, 20, "value");
        assertEquals("value", cache.get("model", 10, 20));
        // The key includes width and height in order, so 20x10 misses an entry stored as 10x20.
        assertNull(cache.get("model", 20, 10));
    }

    @Test
    public void cachedLoaderHitsOrLoadsAndWrites() throws Exception {
        FieldCache loader = new FieldCache(null);
        assertEquals("made", loader.get(null, c -> "made"));
        assertEquals("made", loader.cached);
        // A cache hit returns without calling the loader, so "other" is never produced and only
        // one write happens.
        assertEquals("made", loader.get(null, c -> "other"));
        assertEquals(1, loader.writes);

        FieldCache outer = new FieldCache(loader);
        // The outer cache is empty, so get falls back to the inner loader's cached "made" and
        // stores it locally.
        assertEquals("made", outer.get(null, c -> "other"));
        assertEquals("made", outer.cached);
    }

    @Test
    public void cachedLoaderNullLoadIsNotWritten() throws Exception {
        FieldCache loader = new FieldCache(null);
        try {
            // A null load throws before any write, so the cache never holds null.
            loader.get(null, c -> null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals(0, loader.writes);
        }
    }
}
