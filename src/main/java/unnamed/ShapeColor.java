package unnamed;

import com.airbnb.lottie.utils.GammaEvaluator;

import java.util.List;

/**
 * Color keyframes; the animation blends the colors in linear light, as Lottie does.
 */
public class ShapeColor {
  private final List<Keyframe<Integer>> keyframes;

  public ShapeColor(List<Keyframe<Integer>> keyframes) {
    this.keyframes = keyframes;
  }

  public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
    return new AbstractChain<Integer>(keyframes) {
      @Override Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (valueCallback != null) {
          return valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
              keyframe.startValue, keyframe.endValue, keyframeProgress,
              getInterpolatedCurrentKeyframeProgress(), getProgress());
        }
        return GammaEvaluator.evaluate(keyframeProgress, keyframe.startValue, keyframe.endValue);
      }
    };
  }
}
