/*
 * A package-local base for keyframe animations; its constructor only hands the keyframes to the
 * base.
 */
package unnamed;

import java.util.List;

public abstract class KeyframeAnimation<K, A> extends BaseKeyframeAnimation<K, A> {
  KeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
    super(keyframes);
  }
}
