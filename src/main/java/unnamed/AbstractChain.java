package unnamed;

import java.util.List;

/**
 * An animation whose values have the type of its keyframes.
 */
public abstract class AbstractChain<T> extends KeyframeAnimation<T, T> {
  AbstractChain(List<? extends Keyframe<T>> keyframes) {
    super(keyframes);
  }
}
