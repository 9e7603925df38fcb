package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatablePathValue extends AnimatablePointValue {
  public AnimatablePathValue(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }
}
