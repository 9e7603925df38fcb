/*
 * Draws a stroke whose paint carries a linear or radial gradient built from three animations:
 * colors, start point and end point. The constructor subscribes this content to each animation and
 * registers each one with the layer. On draw, it maps the bounds through the parent matrix, picks
 * a shader by gradient type and leaves the stroking to the base class. Shaders are cached under a
 * key derived from the animations' progress, rounded to one step per 32 units of composition
 * duration.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.model.content.GradientType;

public class GradientStrokeContent extends BaseStrokeContent {

    private final String name;
    private final int cacheSteps;
    private final com.airbnb.lottie.model.content.GradientType gradientType;
    private final KeyframeAnimation<com.airbnb.lottie.model.content.GradientColor, com.airbnb.lottie.model.content.GradientColor> colorAnimation;
    private final KeyframeAnimation<PointF, PointF> startPointAnimation;
    private final KeyframeAnimation<PointF, PointF> endPointAnimation;

    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    private final RectF boundsRect = new RectF();

    public GradientStrokeContent(com.airbnb.lottie.LottieDrawable lottieDrawable,
                               com.airbnb.lottie.model.layer.ContentLayer layer, com.airbnb.lottie.model.content.GradientStrokeModel stroke) {
        super(lottieDrawable, layer, stroke.getCapType().toPaintCap(), stroke.getJoinType().toPaintJoin(),
                stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(),
                stroke.getLineDashPattern(), stroke.getDashOffset());
        name = stroke.getName();
        gradientType = stroke.getGradientType();
        // A 3200-unit composition gives 100 steps, so progress is counted in hundredths; any
        // duration under 32 gives 0 steps, every key becomes 17, and one cached shader serves the
        // whole animation.
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32f);

        colorAnimation = stroke.getGradientColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        startPointAnimation = stroke.getStartPoint().createAnimation();
        startPointAnimation.addUpdateListener(this);
        layer.addAnimation(startPointAnimation);

        endPointAnimation = stroke.getEndPoint().createAnimation();
        endPointAnimation.addUpdateListener(this);
        layer.addAnimation(endPointAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // This must happen first, because both gradient builders place their points relative to
        // the center of boundsRect.
        transformRect(boundsRect, parentMatrix);

        if (gradientType == com.airbnb.lottie.model.content.GradientType.Linear) {
            paint.setShader(getLinearGradient());
        } else {
            paint.setShader(getRadialGradient());
        }
        // The shader is set on the shared paint before the base class strokes with that paint.
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }

    private LinearGradient getLinearGradient() {
        int gradientHash = computeCacheKey();
        // On a hit, the shader built earlier for the same key is returned without reading the
        // animations.
        LinearGradient gradient = linearGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        com.airbnb.lottie.model.content.GradientColor gradientColor = colorAnimation.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();

        // Points are offsets from the center of the bounds: with bounds 0 to 200 wide and 0 to 100
        // high and a start point of (-50, 10), the start is (50, 60); results are truncated to
        // int.
        int startX = (int) (boundsRect.left + boundsRect.width() / 2 + startPoint.x);
        int startY = (int) (boundsRect.top + boundsRect.height() / 2 + startPoint.y);
        int endX = (int) (boundsRect.left + boundsRect.width() / 2 + endPoint.x);
        int endY = (int) (boundsRect.top + boundsRect.height() / 2 + endPoint.y);

        gradient = new LinearGradient(startX, startY, endX, endY, colors, positions,
                Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    private RadialGradient getRadialGradient() {
        int gradientHash = computeCacheKey();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        com.airbnb.lottie.model.content.GradientColor gradientColor = colorAnimation.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();

        int startX = (int) (boundsRect.left + boundsRect.width() / 2 + startPoint.x);
        int startY = (int) (boundsRect.top + boundsRect.height() / 2 + startPoint.y);
        int endX = (int) (boundsRect.left + boundsRect.width() / 2 + endPoint.x);
        int endY = (int) (boundsRect.top + boundsRect.height() / 2 + endPoint.y);

        // The radius is the distance from start to end: a start of (50, 60) and an end of (80,
        // 100) give 50. The end point only sets the radius; the center is the start.
        float radius = (float) Math.hypot(endX - startX, endY - startY);

        gradient = new RadialGradient(startX, startY, radius, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);

        return gradient;
    }

    private int computeCacheKey() {
        // Each progress is scaled to the step count and rounded: with 100 steps, progress 0.254
        // gives 25.
        int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);

        int hash = 17;
        // Zero factors are skipped so that one zero progress does not zero the whole key: start
        // 25, end 0 and color 10 give 17*31*25*31*10 = 4,084,250.
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }
}
