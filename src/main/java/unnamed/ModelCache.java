/*
 * Caches values by model plus width and height in a bounded LRU cache, with 250 entries by
 * default. Key objects are reused from one static pool shared by every ModelCache instead of being
 * allocated per call. A key belongs to the cache once put and goes back to the pool on eviction,
 * while get borrows a key only for the lookup.
 */
package unnamed;

import com.bumptech.glide.util.LruCache;

import java.util.Queue;

public class ModelCache<A, B> {
  private final LruCache<ModelKey<A>, B> cache;

  public ModelCache() {
    this(250 /* size */);
  }

  public ModelCache(int size) {
    cache = new LruCache<ModelKey<A>, B>(size) {
      @Override
      protected void onItemEvicted(ModelKey<A> key, B value) {
        key.recycle();
      }
    };
  }

  public B get(A model, int width, int height) {
    ModelKey<A> key = ModelKey.create(model, width, height);
    B result = cache.get(key);
    // The lookup key is never stored, so it goes straight back to the pool.
    key.recycle();
    return result;
  }

  public void put(A model, int width, int height, B value) {
    ModelKey<A> key = ModelKey.create(model, width, height);
    cache.put(key, value);
  }

  static final class ModelKey<A> {
    private static final Queue<ModelKey<?>> KEY_POOL = CommonUtils.newQueue(0);

    private int width;
    private int height;
    private A model;

    @SuppressWarnings("unchecked")
    static <A> ModelKey<A> create(A model, int width, int height) {
      ModelKey<A> key = (ModelKey<A>) KEY_POOL.poll();
      if (key == null) {
        key = new ModelKey<A>();
      }
      key.init(model, width, height);
      return key;
    }

    private ModelKey() {
      // Private constructor.
    }

    private void init(A model, int width, int height) {
      this.model = model;
      this.width = width;
      this.height = height;
    }

    public void recycle() {
      KEY_POOL.offer(this);
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof ModelKey) {
        ModelKey<?> other = (ModelKey<?>)o;
        return width == other.width && height == other.height && model.equals(other.model);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The model must be non-null here and in equals. For example, height 100 and width 200 give
      // 31*(31*100+200) + modelHash = 102300 + modelHash.
      int result = height;
      result = 31 * result + width;
      result = 31 * result + model.hashCode();
      return result;
    }
  }
}
