/*
 * An animatable integer value, such as the gradient fill's opacity, built from integer keyframes.
 */
package unnamed;

import java.util.List;

public class IntegerValue extends AnimatableIntegerValue {
  public IntegerValue(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }
}
