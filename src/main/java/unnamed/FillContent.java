/*
 * Fills the combined outline of the path contents that follow it with an animated color and
 * opacity. The constructor creates the color and opacity keyframe animations, adds them to the
 * layer and listens to them, so any value change invalidates the drawable. setContents collects
 * the path contents, and draw and getBounds both rebuild one path from them under the parent
 * matrix. addValueCallback lets callers override the color or opacity or attach a color filter. If
 * the model has no color or no opacity, the fill is inert: draw and addValueCallback return at
 * once.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public class FillContent implements BaseKeyframeAnimation.KeyframeAnimationListener, KeyPathElementContent, DrawableContent {
  private final Path path = new Path();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final com.airbnb.lottie.model.layer.ContentLayer layer;
  private final String contentName;
  private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
  private final com.airbnb.lottie.LottieDrawable lottieDrawable;
  /**
   * Filled only by setContents; until then draw builds an empty path and paints nothing.
   */
  private final List<PathContent> pathContents = new ArrayList<>();
  /**
   * Null until a non-null COLOR_FILTER callback is added; draw only sets a filter on the paint
   * while this is set.
   */
  @Nullable private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public FillContent(final com.airbnb.lottie.LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.ContentLayer layer,
      com.airbnb.lottie.model.content.ShapeFillModel fill) {
    this.layer = layer;
    this.contentName = fill.getName();
    this.lottieDrawable = lottieDrawable;

    // Both animations must exist, because draw and addValueCallback use opacityAnimation whenever
    // colorAnimation is non-null.
    if (fill.getColor() == null || fill.getOpacity() == null) {
      this.colorAnimation = null;
      this.opacityAnimation = null;
      return;
    }

    path.setFillType(fill.getFillType());

    colorAnimation = fill.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    layer.addAnimation(colorAnimation);

    opacityAnimation = fill.getOpacity().createAnimation();
    opacityAnimation.addUpdateListener(this);
    layer.addAnimation(opacityAnimation);
  }

  @Override public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  /**
   * Only contents after this fill are kept, so it covers the paths declared after it;
   * contentsBefore is ignored, and a repeated call appends again.
   */
  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsAfter.size(); i++) {
      Content content = contentsAfter.get(i);
      if (content instanceof PathContent) {
        pathContents.add((PathContent) content);
      }
    }
  }

  @Override public String getName() {
    return contentName;
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (colorAnimation == null) {
      return;
    }
    L.beginSection("FillContent#draw");

    paint.setColor(colorAnimation.getValue());
    // Opacity is a percentage scaled by the parent alpha, e.g. parentAlpha 255 and opacity 50 give
    // 255/255 * 50/100 * 255 = 127.5, truncated to 127; parentAlpha 128 with opacity 100 gives
    // 128.
    int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
    // Clamping keeps the alpha within 0..255 even when a value callback supplies an opacity above
    // 100 or below 0.
    paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));

    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    // Reset first so the previous frame's geometry is dropped; each child path is added under the
    // current parentMatrix.
    path.reset();
    for (int i = 0; i < pathContents.size(); i++) {
      path.addPath(pathContents.get(i).getPath(), parentMatrix);
    }

    canvas.drawPath(path, paint);
    L.endSection("FillContent#draw");
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
    path.reset();
    for (int i = 0; i < pathContents.size(); i++) {
      path.addPath(pathContents.get(i).getPath(), parentMatrix);
    }
    path.computeBounds(outBounds, false);
    // Grow the bounds by one pixel on each side.
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
  }

  @Override public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override public <T> void addValueCallback(
      T property, @Nullable LottieValueCallback<T> callback) {
    // An inert fill has no animations to override, so callbacks are ignored.
    if (colorAnimation == null) {
      return;
    }
    if (property == LottieProperty.COLOR) {
      // Unchecked cast: callers must pass an Integer callback for COLOR and OPACITY.
      colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.OPACITY) {
      opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        // The new animation is added to the layer and listened to so filter changes also trigger a
        // redraw.
        colorFilterAnimation = new SimpleValueCallback<>(callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.addAnimation(colorFilterAnimation);
      }
    }
  }
}
