package unnamed;

import android.support.annotation.RestrictTo;

public class KeyframeData<T> {

    private T endValue;
    private float interpolatorControl1;
    private float interpolatorControl2;
    private float startFrame;
    private float endFrame;
    private float startProgress;

    private T startValue;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public KeyframeData<T> setValues(float startInterpolatorControl1, float startInterpolatorControl2, T startValue, T endValue, float startAdFrame, float endAdFrame, float startPreformer) {
        startFrame = startInterpolatorControl1;
        endFrame = startInterpolatorControl2;
        this.startValue = startValue;
        this.endValue = endValue;
        startProgress = startAdFrame;
        interpolatorControl1 = endAdFrame;
        interpolatorControl2 = startPreformer;
        return this;
    }

}
