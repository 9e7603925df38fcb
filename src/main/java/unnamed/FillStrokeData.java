package unnamed;

import android.support.annotation.Nullable;

/**
 * The fill color, stroke color, stroke width and opacity of a text style; each may be null.
 */
public class FillStrokeData {
  @Nullable public final ShapeColor color;
  @Nullable public final ShapeColor stroke;
  @Nullable public final AnimatableFloatValue strokeWidth;
  @Nullable public final AnimatableFloatValue opacity;

  public FillStrokeData(@Nullable ShapeColor color, @Nullable ShapeColor stroke,
      @Nullable AnimatableFloatValue strokeWidth, @Nullable AnimatableFloatValue opacity) {
    this.color = color;
    this.stroke = stroke;
    this.strokeWidth = strokeWidth;
    this.opacity = opacity;
  }
}
