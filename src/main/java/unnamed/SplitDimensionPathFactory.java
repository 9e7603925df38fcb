package unnamed;

import android.graphics.PointF;

public class SplitDimensionPathFactory implements KeyedProvider<PointF, PointF> {
    private final AnimatableFloatValue xDimension;
    private final AnimatableFloatValue yDimension;

    public SplitDimensionPathFactory(
            AnimatableFloatValue xDimension, AnimatableFloatValue yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    /**
     * Each call makes a new pair of x and y animations, so separate results share no animation
     * state.
     */
    @Override
    public BaseKeyframeAnimation<PointF, PointF> get() {
        return new SplitDimensionPathAnimation(xDimension.createAnimation(),
                yDimension.createAnimation());
    }

}
