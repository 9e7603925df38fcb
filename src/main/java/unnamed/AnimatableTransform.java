package unnamed;

/**
 * The transform a ShapeContent describes.
 */
public class AnimatableTransform {
  private final ShapeContent values;

  AnimatableTransform(ShapeContent values) {
    this.values = values;
  }
}
