/*
 * Bundles the animatable transform properties of a shape: anchor, position, scale, rotation,
 * opacity, and optional start and end opacity. It can build an AnimatableTransform from itself.
 */
package unnamed;

import android.graphics.PointF;
import android.support.annotation.Nullable;

public class ShapeContent implements com.airbnb.lottie.model.content.ContentFactory {

  private final AnimatablePointValue anchor;
  /**
   * Typed as a KeyedProvider rather than an AnimatablePointValue, so any point provider can drive
   * position while anchor keeps the fixed type.
   */
  private final KeyedProvider<PointF, PointF> position;
  private final ScaleKeyframes scale;
  private final AnimatableFloatValue rotation;
  private final AnimatableIntegerValue opacity;
  /**
   * Start and end opacity may be null only when set through the full constructor, because the
   * no-argument constructor supplies both.
   */
  @Nullable private final AnimatableFloatValue startOpacity;
  @Nullable private final AnimatableFloatValue endOpacity;

  /**
   * Fills every property with a freshly constructed empty value. Position takes an
   * AnimatablePointValue, which is assignable to KeyedProvider<PointF, PointF>.
   */
  public ShapeContent() {
    this(new AnimatablePointValue(), new AnimatablePointValue(),
        new ScaleKeyframes(), new AnimatableFloatValue(),
        new AnimatableIntegerValue(), new AnimatableFloatValue(),
        new AnimatableFloatValue());
  }

  public ShapeContent(AnimatablePointValue anchor, KeyedProvider<PointF, PointF> position,
      ScaleKeyframes scale, AnimatableFloatValue rotation,
      AnimatableIntegerValue opacity, @Nullable AnimatableFloatValue startOpacity,
      @Nullable AnimatableFloatValue endOpacity) {
    this.anchor = anchor;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.opacity = opacity;
    this.startOpacity = startOpacity;
    this.endOpacity = endOpacity;
  }

  public AnimatablePointValue getAnchor() {
    return anchor;
  }

  public KeyedProvider<PointF, PointF> getPosition() {
    return position;
  }

  public ScaleKeyframes getScale() {
    return scale;
  }

  public AnimatableFloatValue getRotation() {
    return rotation;
  }

  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  @Nullable
  public AnimatableFloatValue getStartOpacity() {
    return startOpacity;
  }

  @Nullable
  public AnimatableFloatValue getEndOpacity() {
    return endOpacity;
  }

  /**
   * Each call builds a new AnimatableTransform from this instance.
   */
  public AnimatableTransform createAnimatableTransform() {
    return new AnimatableTransform(this);
  }

  @Nullable
  @Override
  public Content toContent(com.airbnb.lottie.LottieDrawable drawable, com.airbnb.lottie.model.layer.ContentLayer layer) {
    return null;
  }
}
