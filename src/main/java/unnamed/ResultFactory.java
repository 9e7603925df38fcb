package unnamed;

public interface ResultFactory<R> {
    /**
     * Called once per result. The flags give whether it is the first resource and whether it is
     * memory cacheable.
     */
    GlideTransition<R> create(boolean isFirstResource, boolean isMemoryCacheable);
}
