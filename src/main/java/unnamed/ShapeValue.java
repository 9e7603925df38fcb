package unnamed;

import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

/**
 * Keyframes of a shape's outline.
 */
public class ShapeValue {
  final List<Keyframe<ShapeData>> keyframes;

  public ShapeValue(List<Keyframe<ShapeData>> keyframes) {
    this.keyframes = keyframes;
  }
}
