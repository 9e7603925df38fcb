package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.HashMap;
import java.util.Map;

/**
 * A class for finding and registering ResourceTranscoders that convert between resource types
 */
public class TranscoderRegistry {
  private static final ClassPair GET_KEY = new ClassPair();

  private final Map<ClassPair, ResourceTranscoder<?, ?>> transformers = new HashMap<>();

  /**
   * Register a ResourceTranscoder to convert resources of the given class to resources of the
   * given transcoded class
   *
   * @param resourceClass The class definition for the initial resource
   * @param transcodedClass The class definition for the resultant resource
   * @param transcoder The ResourceTranscoder for converting between the provided classes
   * @param <Z> The resource type
   * @param <R> The transcoded resource type
   */
  public <Z, R> void registerTranscoder(Class<Z> resourceClass, Class<R> transcodedClass,
                                        ResourceTranscoder<Z, R> transcoder) {
    ClassPair key = new ClassPair(resourceClass, transcodedClass);
    transformers.put(key, transcoder);
  }

  /**
   * Get a ResourceTranscoder registered for the given resource class and transcoded resource class
   *
   * @param resourceClass The class definition for the initially loaded resource type
   * @param transcodedClass The class definition for the resource type to transcode to
   * @param <Z> The resource type
   * @param <R> The transcoded resource type
   */
  @SuppressWarnings("unchecked")
  public <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> resourceClass,
      Class<R> transcodedClass) {
    if (resourceClass.equals(transcodedClass)) {
      return ((ResourceTranscoder<Z, R>) IdentityTransformation.getInstance());
    }
    ResourceTranscoder<Z, R> result;
    synchronized (GET_KEY) {
      // No need to recreate this key every time we fetch a transcoder.
      GET_KEY.set(resourceClass, transcodedClass);
      result = (ResourceTranscoder<Z, R>) transformers.get(GET_KEY);
    }

    if (result == null) {
      throw new IllegalArgumentException("No transcoder registered for " + resourceClass + " and "
          + transcodedClass);
    }
    return result;
  }
}
