/*
 * Strokes the path contents that come after it in its group. Opacity, width, and an optional dash
 * pattern and offset come from keyframe animations. The constructor builds each animation, listens
 * to it so any change invalidates the drawable, and adds it to the layer, which drives its
 * progress. setContents collects the later path contents. draw and getBounds both rebuild one
 * shared path from them under the parent matrix before using it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the path contents that follow it; the base of the gradient stroke.
 */
public abstract class BaseStrokeContent implements BaseKeyframeAnimation.KeyframeAnimationListener, DrawableContent {
  /**
   * One paint is reused for every draw; alpha, width and dash effect are set again in draw before
   * each stroke.
   */
  final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  private final com.airbnb.lottie.LottieDrawable lottieDrawable;
  private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  private final BaseKeyframeAnimation<Float, Float> widthAnimation;
  private final List<BaseKeyframeAnimation<Float, Float>> dashPatternAnimations = new ArrayList<>();
  @Nullable private final BaseKeyframeAnimation<Float, Float> dashOffsetAnimation;
  private final List<PathContent> pathContents = new ArrayList<>();

  BaseStrokeContent(com.airbnb.lottie.LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.ContentLayer layer,
      Paint.Cap cap, Paint.Join join, float miterLimit, AnimatableIntegerValue opacity,
      AnimatableFloatValue width, List<AnimatableFloatValue> dashPattern,
      @Nullable AnimatableFloatValue dashOffset) {
    this.lottieDrawable = lottieDrawable;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(cap);
    paint.setStrokeJoin(join);
    paint.setStrokeMiter(miterLimit);

    List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();
    // Opacity values are percentages, since draw divides them by 100.
    animations.add(opacityAnimation = opacity.createAnimation());
    animations.add(widthAnimation = width.createAnimation());
    // One animation per dash interval; this list is fixed here, so whether the stroke is dashed
    // never changes later.
    for (int i = 0; i < dashPattern.size(); i++) {
      dashPatternAnimations.add(dashPattern.get(i).createAnimation());
    }
    animations.addAll(dashPatternAnimations);
    dashOffsetAnimation = dashOffset == null ? null : dashOffset.createAnimation();
    if (dashOffsetAnimation != null) {
      animations.add(dashOffsetAnimation);
    }
    // Every animation both calls back here on change and is registered with the layer, so the
    // layer's progress moves it.
    for (int i = 0; i < animations.size(); i++) {
      animations.get(i).addUpdateListener(this);
      layer.addAnimation(animations.get(i));
    }
  }

  @Override public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  /**
   * Only contents drawn after this one are stroked; the contents before it are ignored.
   */
  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsAfter.size(); i++) {
      if (contentsAfter.get(i) instanceof PathContent) {
        pathContents.add((PathContent) contentsAfter.get(i));
      }
    }
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // With parentAlpha 255 and opacity 50, this is 0.5 * 255 = 127.5, truncated to 127; the clamp
    // keeps out-of-range opacities within 0..255.
    int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
    paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
    // Width and dash lengths are multiplied by the matrix scale so the stroke thickens and thins
    // with the transform.
    float scale = PathUtils.getMatrixScale(parentMatrix);
    paint.setStrokeWidth(widthAnimation.getValue() * scale);
    if (!dashPatternAnimations.isEmpty()) {
      float[] intervals = new float[dashPatternAnimations.size()];
      for (int i = 0; i < intervals.length; i++) {
        intervals[i] = dashPatternAnimations.get(i).getValue() * scale;
      }
      // Without an offset animation the dash starts at phase 0.
      float phase = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;
      paint.setPathEffect(new DashPathEffect(intervals, phase));
    }
    fillPath(parentMatrix);
    canvas.drawPath(path, paint);
  }

  /**
   * The bounds of the stroked paths under the matrix, one pixel wider on each side.
   */
  void transformRect(RectF outBounds, Matrix parentMatrix) {
    fillPath(parentMatrix);
    path.computeBounds(outBounds, false);
    // For a width of 4, each side grows by 4 / 2 + 1 = 3, covering half the stroke outside the
    // path plus a margin.
    float grow = widthAnimation.getValue() / 2f + 1;
    outBounds.set(outBounds.left - grow, outBounds.top - grow, outBounds.right + grow,
        outBounds.bottom + grow);
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
    transformRect(outBounds, parentMatrix);
  }

  private void fillPath(Matrix parentMatrix) {
    // The path is shared, so it is cleared first; without this, each draw or bounds call would
    // pile copies of the paths on top of one another.
    path.reset();
    for (int i = 0; i < pathContents.size(); i++) {
      path.addPath(pathContents.get(i).getPath(), parentMatrix);
    }
  }
}
