package unnamed;

final class MathUtils {

  static int lerp(float fraction, int a, int b) {
    return (int) (a + fraction * (b - a));
  }
}
