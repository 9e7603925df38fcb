package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointValue extends AnimatablePointValue {
  public PointValue(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }
}
