package unnamed;

import com.bumptech.glide.load.engine.Resource;

/**
 * A transformation that returns the given resource unchanged.
 *
 * @param <Z> The type of data returned by the resource.
 */
public class IdentityTransformation<Z> implements ResourceTransformation<Z, Z> {

    private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<Object>();

    public static <Z> ResourceTransformation<Z, Z> getInstance() {
        return (ResourceTransformation<Z, Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> resource) {
        return resource;
    }

    @Override
    public String getId() {
        return "";
    }
}
