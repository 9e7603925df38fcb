/*
 * Builds a Glide animation, given first-resource and memory-cacheable flags.
 */
package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface ResultFactory<R> {
    GlideAnimation<R> create(boolean isFirstResource, boolean isMemoryCacheable);
}
