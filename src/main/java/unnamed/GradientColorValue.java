/*
 * Keeps a gradient's color keyframes and makes a new color animation from them on each
 * createAnimation call.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

public class GradientColorValue {
  private final List<Keyframe<GradientColor>> keyframes;

  public GradientColorValue(List<Keyframe<GradientColor>> keyframes) {
    this.keyframes = keyframes;
  }

  public KeyframeAnimation<GradientColor, GradientColor> createAnimation() {
    return new GradientColorAnimation(keyframes);
  }
}
