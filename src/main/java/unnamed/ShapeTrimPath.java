package unnamed;

/**
 * Trims the paths: start and end in percent of the length, offset in degrees.
 */
public class ShapeTrimPath {

  public enum Type {
    Simultaneously,
    Individually
  }

  private final String name;
  private final Type type;
  private final AnimatableFloatValue start;
  private final AnimatableFloatValue end;
  private final AnimatableFloatValue offset;

  public ShapeTrimPath(String name, Type type, AnimatableFloatValue start, AnimatableFloatValue end,
      AnimatableFloatValue offset) {
    this.name = name;
    this.type = type;
    this.start = start;
    this.end = end;
    this.offset = offset;
  }

  public String getName() {
    return name;
  }

  public Type getType() {
    return type;
  }

  public AnimatableFloatValue getStart() {
    return start;
  }

  public AnimatableFloatValue getEnd() {
    return end;
  }

  public AnimatableFloatValue getOffset() {
    return offset;
  }
}
