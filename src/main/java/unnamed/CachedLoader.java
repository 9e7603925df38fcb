/*
 * Serves data from a subclass-defined cache. On a miss it loads through the fallback provider, or
 * through the supplied loader when there is none, then writes the result to the cache. get is
 * synchronized on the instance, so one caller's load and store finish before the next caller reads
 * the cache.
 */
package unnamed;

import android.content.Context;

/**
 * 带数据缓存的加载类
 * @param <T> 数据类型
 */
public abstract class CachedLoader<T> implements DataProvider<T> {

    /**
     * 用于加载数据的类
     */
    private final DataProvider<T> fallback;

    public CachedLoader(DataProvider<T> fallback) {
        this.fallback = fallback;
    }


    @Override
    public final synchronized T get(Context context, DataLoader<T> creator) throws Exception {
        T loaded = readCache(context);
        if (loaded == null) {
            if (fallback != null) {
                loaded = fallback.get(context, creator);
            } else {
                loaded = creator.load(context);
            }
            validateAndStore(context, loaded);
        }
        return loaded;
    }

    /**
     * A null load result throws NullPointerException, so writeCache never receives null.
     */
    private void validateAndStore(Context context, T src) {
        if (src == null) {
            throw new NullPointerException();
        }
        writeCache(context, src);
    }

    protected abstract T readCache(Context context);

    protected abstract void writeCache(Context context, T src);
}
