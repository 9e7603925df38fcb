package unnamed;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

final class MiscUtils {

  static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  /**
   * Floor modulo: the result lies in [0, length).
   */
  static float wrap(float value, float length) {
    return value - length * (float) Math.floor(value / length);
  }

  /**
   * Adds the content to the accumulator when the key path ends at it.
   */
  static void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath, KeyPathElementContent content) {
    if (keyPath.fullyResolvesTo(content.getName(), depth)) {
      currentPartialKeyPath = currentPartialKeyPath.addKey(content.getName());
      accumulator.add(currentPartialKeyPath.resolve(content));
    }
  }
}
