package unnamed;

/**
 * Gives the loader for a model and data type, so one loader can build on another.
 */
public interface MultiModelLoaderFactory {
    <T, Y> ResourceDecoder<T, Y> buildModelLoader(Class<T> modelClass, Class<Y> dataClass);

    default <T, Y> ResourceDecoder<T, Y> build(Class<T> modelClass, Class<Y> dataClass) {
        return buildModelLoader(modelClass, dataClass);
    }
}
