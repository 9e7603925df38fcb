package unnamed;

import android.graphics.PointF;

public class RectangleShape {
  final String name;
  final KeyedProvider<PointF, PointF> position;
  final AnimatableSizeValue size;
  final AnimatableFloatValue roundedness;

  public RectangleShape(String name, KeyedProvider<PointF, PointF> position,
      AnimatableSizeValue size, AnimatableFloatValue roundedness) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.roundedness = roundedness;
  }
}
