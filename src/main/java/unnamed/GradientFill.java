/*
 * Holds a gradient fill: its name, gradient type, fill rule, animated colors, opacity, start and
 * end points, and an optional highlight length and angle. The fields are package-private and
 * final, so code in this package reads them directly and they never change after construction.
 */
package unnamed;

import android.graphics.Path;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.GradientType;

public class GradientFill {
  final String name;
  final GradientType gradientType;
  final Path.FillType fillType;
  final GradientColorValue gradientColor;
  final IntegerValue opacity;
  final PointValue startPoint;
  final PointValue endPoint;
  @Nullable final AnimatableFloatValue highlightLength;
  @Nullable final AnimatableFloatValue highlightAngle;

  public GradientFill(String name, GradientType gradientType, Path.FillType fillType,
      GradientColorValue gradientColor, IntegerValue opacity, PointValue startPoint,
      PointValue endPoint, @Nullable AnimatableFloatValue highlightLength,
      @Nullable AnimatableFloatValue highlightAngle) {
    this.name = name;
    this.gradientType = gradientType;
    this.fillType = fillType;
    this.gradientColor = gradientColor;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.highlightLength = highlightLength;
    this.highlightAngle = highlightAngle;
  }
}
