/*
 * A keyframe type for this package that passes its arguments straight to Lottie's Keyframe, either
 * as an animated span between two frames or as one static value.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> extends com.airbnb.lottie.value.Keyframe<T> {
  public Keyframe(@Nullable LottieComposition composition, @Nullable T startValue,
      @Nullable T endValue, @Nullable Interpolator interpolator, float startFrame,
      @Nullable Float endFrame) {
    super(composition, startValue, endValue, interpolator, startFrame, endFrame);
  }

  /**
   * A static keyframe: one value over the whole composition.
   */
  public Keyframe(T value) {
    super(value);
  }
}
