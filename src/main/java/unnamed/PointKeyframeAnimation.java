/*
 * Animates PointF values across keyframes by interpolating linearly between each keyframe's start
 * and end points. A value callback, when set, supplies the value instead. getValue delegates to
 * getPointValue.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends AbstractChain<PointF> {

  // Used to avoid allocations.
  private final PointF tempPoint = new PointF();

  public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @SuppressWarnings("SuspiciousNameCombination")
  public PointF getPointValue(
      Keyframe<PointF> keyframe, float keyframeProgress) {
    // Both endpoints are required; a keyframe missing either one throws.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    PointF startPoint = keyframe.startValue;
    PointF endPoint = keyframe.endValue;

    // A set callback overrides interpolation and receives the frame bounds, both points and the
    // progress values.
    if (valueCallback != null) {
      return valueCallback.getValueInternal(
              keyframe.startFrame,
              keyframe.endFrame,
              startPoint,
              endPoint,
              keyframeProgress,
              getInterpolatedProgress(),
              getOverallProgress());
    }

    // Start (0,0), end (10,20) and progress 0.25 give (2.5,5). The same tempPoint is returned each
    // time, so it changes on the next call.
    tempPoint.set(
        startPoint.x + (keyframeProgress * (endPoint.x - startPoint.x)),
        startPoint.y + (keyframeProgress * (endPoint.y - startPoint.y)));
    return tempPoint;
  }
  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    return getPointValue(keyframe, keyframeProgress);
  }
}
