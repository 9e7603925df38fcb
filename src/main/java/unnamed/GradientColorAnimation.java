/*
 * Animates a gradient by blending each keyframe's start and end colors into one reused
 * GradientColor.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

public class GradientColorAnimation extends AbstractChain<GradientColor> {
    private final GradientColor gradientColor;

    public GradientColorAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);

        int numColors = 0;
        // The color count comes from the first keyframe's start value, or is zero when that value
        // is null. An empty keyframe list throws here.
        GradientColor startValue = keyframes.get(0).startValue;
        if (startValue != null) {
            numColors = startValue.getSize();
        }
        this.gradientColor = new GradientColor(new float[numColors], new int[numColors]);
    }

    @Override
    GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        return interpolateColor(keyframe, keyframeProgress);
    }

    GradientColor interpolateColor(Keyframe<GradientColor> keyframe, float progress) {
        // The same instance is overwritten and returned on every call, so a caller must copy it to
        // keep an earlier frame.
        gradientColor.lerp(keyframe.startValue, keyframe.endValue, progress);
        return gradientColor;
    }
}
