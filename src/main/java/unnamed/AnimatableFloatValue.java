package unnamed;

import java.util.Collections;
import java.util.List;

public class AnimatableFloatValue {
  private final List<Keyframe<Float>> keyframes;

  /**
   * A static 0.
   */
  public AnimatableFloatValue() {
    this(Collections.singletonList(new Keyframe<>(0f)));
  }

  public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
    this.keyframes = keyframes;
  }

  public BaseKeyframeAnimation<Float, Float> createAnimation() {
    return new AbstractChain<Float>(keyframes) {
      @Override Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return keyframe.startValue + keyframeProgress * (keyframe.endValue - keyframe.startValue);
      }
    };
  }
}
