/*
 * Produces integer values between keyframes for a keyframe animation chain.
 */
package unnamed;

import java.util.List;

/**
 * Integer keyframe animation.
 */
public class IntegerKeyframeAnimation extends AbstractChain {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override public Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getIntValue(keyframe, keyframeProgress);
    }

    public Integer getIntValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends must be set, since unboxing a null into the ints below would fail.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        int startValue = keyframe.startValue;
        int endValue = keyframe.endValue;
        // A registered value callback replaces the default blend. It receives the frame range,
        // both end values and three progress values.
        if (valueCallback != null) {
            //noinspection ConstantConditions
            return (Integer) valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
                    startValue, endValue, keyframeProgress, getInterpolatedCurrentKeyframeProgress(),
                    getProgress());
        }
        return MathUtils.lerp(keyframeProgress, startValue, endValue);
    }
}
