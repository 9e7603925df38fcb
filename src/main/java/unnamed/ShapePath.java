package unnamed;

public class ShapePath {
  final String name;
  final int index;
  final ShapeValue shape;

  public ShapePath(String name, int index, ShapeValue shape) {
    this.name = name;
    this.index = index;
    this.shape = shape;
  }
}
