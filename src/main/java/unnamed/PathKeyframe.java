package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;

/**
 * A keyframe of a position moving along a path.
 */
class PathKeyframe extends Keyframe<PointF> {
  PathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
    super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator,
        keyframe.startFrame, keyframe.endFrame);
  }
}
