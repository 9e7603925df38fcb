/*
 * Builds animation values by reading keyframe lists from a JsonReader through KeyframeParser, each
 * kind with its own per-keyframe parser. Colors and integers are read with scale 1. Points and
 * shapes are scaled by the screen density from PathUtils, so they come out in device pixels.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.GradientColorParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.ShapeDataParser;

import java.io.IOException;

class ValueParser {

  /**
   * Reads gradient keyframes of the given number of color stops.
   */
  static GradientColorValue parseGradientColor(JsonReader reader, LottieComposition composition,
      int points) throws IOException {
    // The GradientColorParser is built for the caller's stop count, so every keyframe in this list
    // is read as that many stops.
    return new GradientColorValue(KeyframeParser.parseAll(reader, composition, 1f,
        new GradientColorParser(points)::parse));
  }

  static IntegerValue parseInteger(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new IntegerValue(KeyframeParser.parseAll(reader, composition, 1f,
        IntegerParser.INSTANCE::parse));
  }

  static PointValue parsePoint(JsonReader reader, LottieComposition composition)
      throws IOException {
    // PointFParser.INSTANCE is passed directly, not as a method reference like the others.
    return new PointValue(KeyframeParser.parseAll(reader, composition,
        PathUtils.getScreenDensity(), PointFParser.INSTANCE));
  }

  static ShapeValue parseShapeValue(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new ShapeValue(KeyframeParser.parseAll(reader, composition,
        PathUtils.getScreenDensity(), ShapeDataParser.INSTANCE::parse));
  }
}
