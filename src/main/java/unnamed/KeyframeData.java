/*
 * Mutable holder for one keyframe's frame range, start and end values, and linear, interpolated
 * and overall progress. setValues overwrites every field at once and returns the same object, so
 * one instance can be refilled and chained rather than reallocated.
 */
package unnamed;

import android.support.annotation.RestrictTo;

public class KeyframeData<T> {

    private T endValue;
    private float interpolatedKeyframeProgress;
    private float overallProgress;
    private float startFrame;
    private float endFrame;
    private float linearKeyframeProgress;

    private T startValue;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeData<T> setValues(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.overallProgress = overallProgress;
        return this;
    }

}
