package unnamed;

import java.util.List;

final class KeyframeUtils {

  /**
   * Each keyframe ends where the next starts. A last keyframe without a value only marks that end
   * and is dropped.
   */
  static void linkKeyframes(List<? extends Keyframe<?>> keyframes) {
    for (int i = 0; i < keyframes.size() - 1; i++) {
      keyframes.get(i).endFrame = keyframes.get(i + 1).startFrame;
    }
    if (!keyframes.isEmpty() && keyframes.get(keyframes.size() - 1).startValue == null) {
      keyframes.remove(keyframes.size() - 1);
    }
  }
}
