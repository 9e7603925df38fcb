package unnamed;

import android.graphics.PointF;

import java.util.List;

public class AnimatableSizeValue extends AnimatablePointValue {
  public AnimatableSizeValue(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }
}
