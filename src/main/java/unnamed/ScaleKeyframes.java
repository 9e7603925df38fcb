package unnamed;

import com.airbnb.lottie.value.ScaleXY;

import java.util.Collections;
import java.util.List;

public class ScaleKeyframes {
  private final List<Keyframe<ScaleXY>> keyframes;

  /**
   * A static scale of 1 on both axes.
   */
  public ScaleKeyframes() {
    keyframes = Collections.singletonList(new Keyframe<>(new ScaleXY(1f, 1f)));
  }
}
