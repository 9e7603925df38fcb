package unnamed;

/**
 * A data class to represent scale amounts on the x and y axes
 */
public class ScaleFactor {
  private final float x;
  private final float y;

  public ScaleFactor(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public ScaleFactor() {
    this(1.f, 1.f);
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  @Override
  public String toString() {
    return getX() + "x" + getY();
  }
}
