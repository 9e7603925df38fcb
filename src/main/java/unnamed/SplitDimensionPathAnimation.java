/*
 * Combines two float animations into one PointF animation. setProgress sends the progress to both,
 * copies their values into one reused point and notifies listeners. Every value getter returns
 * that same point, whatever keyframe and progress it is given. The base is built with no
 * keyframes, so the point holds all the state.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Collections;

public class SplitDimensionPathAnimation extends BaseKeyframeAnimation {

    private final BaseKeyframeAnimation<Float, Float> xAnimation;
    private final BaseKeyframeAnimation<Float, Float> yAnimation;

    /**
     * The same mutable PointF goes to every caller, and the next setProgress changes it.
     */
    private final PointF point = new PointF();


    public SplitDimensionPathAnimation(BaseKeyframeAnimation<Float, Float> xAnimation,
                                       BaseKeyframeAnimation<Float, Float> yAnimation) {
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Sets the first point from the base's start value.
        setProgress(getStartValue());
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        point.set(xAnimation.getValue(), yAnimation.getValue());
        // Listeners are told after the point is updated, so they read the new x and y.
        for (int i = 0; i < listeners.size(); i++) {
            ((KeyframeAnimationListener) listeners.get(i)).onValueChanged();
        }
    }

    public PointF getPoint() {
        return getPointAt(null, 0f);
    }

    @Override
    public Object getValue() {
        return getPoint();
    }

    PointF getPointAt(Keyframe<PointF> keyframe, float keyframeProgress) {
        return point;
    }

    @Override
    Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getPointAt(keyframe, keyframeProgress);
    }
}
