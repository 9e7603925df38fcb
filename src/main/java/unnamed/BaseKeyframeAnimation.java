/*
 * Holds a list of keyframes and a progress clamped to their span. setProgress stores a new value
 * and tells the listeners only when it changed. getValue finds the current keyframe, maps the
 * progress into that keyframe's own span through its interpolator, and hands both to the
 * subclass's getValue. The backward scan for the current keyframe relies on the keyframes being
 * ordered by start progress.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that moves through its keyframes as the progress (0..1 of the composition) is set.
 */
public abstract class BaseKeyframeAnimation<K, A> {
  public interface KeyframeAnimationListener {
    void onValueChanged();
  }

  final List<KeyframeAnimationListener> listeners = new ArrayList<>();
  @Nullable protected LottieValueCallback<A> valueCallback;
  private final List<? extends Keyframe<K>> keyframes;
  private float progress = 0f;

  BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
    this.keyframes = keyframes;
  }

  public void addUpdateListener(KeyframeAnimationListener listener) {
    listeners.add(listener);
  }

  /**
   * Clamps the progress to the keyframes' range and notifies the listeners when it changed.
   */
  public void setProgress(float progress) {
    // For keyframes spanning 0.2 to 0.8, an input of 0.9 becomes 0.8 and 0.1 becomes 0.2.
    progress = Math.max(getStartValue(), Math.min(progress, getEndProgress()));
    // Returning early keeps listeners, such as drawables that invalidate, from redrawing for a
    // progress that did not change.
    if (progress == this.progress) {
      return;
    }
    this.progress = progress;
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  private Keyframe<K> getCurrentKeyframe() {
    int i = keyframes.size() - 1;
    // Walks back from the last keyframe to the first whose start is at or before the progress;
    // index 0 is taken when progress lies before every start.
    while (i > 0 && progress < keyframes.get(i).getStartProgress()) {
      i--;
    }
    return keyframes.get(i);
  }

  float getInterpolatedCurrentKeyframeProgress() {
    Keyframe<K> keyframe = getCurrentKeyframe();
    if (keyframe.isStatic()) {
      return 0f;
    }
    // For a keyframe from 0.2 to 0.6 at progress 0.3, this is 0.1 / 0.4 = 0.25 before the
    // interpolator is applied.
    float linearProgress = (progress - keyframe.getStartProgress())
        / (keyframe.getEndProgress() - keyframe.getStartProgress());
    return keyframe.interpolator.getInterpolation(linearProgress);
  }

  float getInterpolatedProgress() {
    return getInterpolatedCurrentKeyframeProgress();
  }

  /**
   * Where the first keyframe starts, or 0 without keyframes.
   */
  float getStartValue() {
    return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
  }

  private float getEndProgress() {
    // With no keyframes the progress range is 0 to 1.
    return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
  }

  public A getValue() {
    return getValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
  }

  public float getProgress() {
    return progress;
  }

  float getOverallProgress() {
    return getProgress();
  }

  public void setValueCallback(@Nullable LottieValueCallback<A> valueCallback) {
    this.valueCallback = valueCallback;
  }

  /**
   * Subclasses turn the current keyframe and its eased 0..1 progress into the animated value.
   */
  abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
