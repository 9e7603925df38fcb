package unnamed;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public class AnimatablePointValue implements KeyedProvider<PointF, PointF> {
  private final List<Keyframe<PointF>> keyframes;

  /**
   * A static (0, 0).
   */
  public AnimatablePointValue() {
    this(Collections.singletonList(new Keyframe<>(new PointF(0, 0))));
  }

  public AnimatablePointValue(List<Keyframe<PointF>> keyframes) {
    this.keyframes = keyframes;
  }

  public KeyframeAnimation<PointF, PointF> createAnimation() {
    return new PointKeyframeAnimation(keyframes);
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> get() {
    return createAnimation();
  }
}
