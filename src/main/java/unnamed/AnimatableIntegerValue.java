package unnamed;

import java.util.Collections;
import java.util.List;

public class AnimatableIntegerValue {
  private final List<Keyframe<Integer>> keyframes;

  /**
   * A static 100 (full opacity).
   */
  public AnimatableIntegerValue() {
    this(Collections.singletonList(new Keyframe<>(100)));
  }

  public AnimatableIntegerValue(List<Keyframe<Integer>> keyframes) {
    this.keyframes = keyframes;
  }

  @SuppressWarnings("unchecked")
  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new IntegerKeyframeAnimation(keyframes);
  }
}
