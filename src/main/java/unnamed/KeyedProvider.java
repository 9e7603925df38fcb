package unnamed;

/**
 * Makes a new animation of its values on each call.
 */
public interface KeyedProvider<K, A> {
  BaseKeyframeAnimation<K, A> get();
}
