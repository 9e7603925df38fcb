package unnamed;

import android.graphics.PointF;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class KeyframeParser {

  /**
   * Reads one value of a keyframe; lengths are multiplied by scale.
   */
  interface ValueReader<V> {
    V parse(JsonReader reader, float scale) throws IOException;
  }

  private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

  /**
   * An animated keyframe is an object: start frame "t", start and end values "s" and "e", easing
   * handles "o" and "i", and "h" 1 to hold the start value. Anything else is one static value.
   */
  static <T> Keyframe<T> parse(JsonReader reader, LottieComposition composition, float scale,
      ValueReader<T> valueReader, boolean animated) throws IOException {
    if (!animated) {
      return new Keyframe<>(valueReader.parse(reader, scale));
    }
    float startFrame = 0;
    T startValue = null;
    T endValue = null;
    PointF cp1 = null;
    PointF cp2 = null;
    boolean hold = false;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "t":
          startFrame = (float) reader.nextDouble();
          break;
        case "s":
          startValue = valueReader.parse(reader, scale);
          break;
        case "e":
          endValue = valueReader.parse(reader, scale);
          break;
        case "o":
          cp1 = JsonUtils.jsonToPoint(reader, 1f);
          break;
        case "i":
          cp2 = JsonUtils.jsonToPoint(reader, 1f);
          break;
        case "h":
          hold = reader.nextInt() == 1;
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    Interpolator interpolator = LINEAR_INTERPOLATOR;
    if (hold) {
      endValue = startValue;
    } else if (cp1 != null && cp2 != null) {
      interpolator = PathInterpolatorCompat.create(cp1.x, cp1.y, cp2.x, cp2.y);
    }
    return new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
  }

  /**
   * Reads a property object: its "k" holds one static value, an array of numbers for one static
   * value, or an array of keyframes, which are then linked.
   */
  static <T> List<Keyframe<T>> parseAll(JsonReader reader, LottieComposition composition,
      float scale, ValueReader<T> valueReader) throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "k":
          if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            if (reader.peek() == JsonToken.NUMBER) {
              keyframes.add(parse(reader, composition, scale, valueReader, false));
            } else {
              while (reader.hasNext()) {
                keyframes.add(parse(reader, composition, scale, valueReader, true));
              }
            }
            reader.endArray();
          } else {
            keyframes.add(parse(reader, composition, scale, valueReader, false));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    KeyframeUtils.linkKeyframes(keyframes);
    return keyframes;
  }
}
