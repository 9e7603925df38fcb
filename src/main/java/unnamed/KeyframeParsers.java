/*
 * Parses a composition's animated properties from JSON: colors through the generic keyframe
 * parser, floats through the value parser, and sizes as points scaled by screen density.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.ColorParser;

import java.io.IOException;

class KeyframeParsers {

  static ShapeColor parseColor(JsonReader reader, LottieComposition composition)
      throws IOException {
    // Colors are not lengths, so they use scale 1.
    return new ShapeColor(KeyframeParser.parseAll(reader, composition, 1f,
        ColorParser.INSTANCE::parse));
  }

  static AnimatableFloatValue parseAnimatableFloat(JsonReader reader,
      LottieComposition composition) throws IOException {
    return AnimatableValueParser.parseFloat(reader, composition);
  }

  static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition)
      throws IOException {
    return AnimatableValueParser.parseFloat(reader, composition);
  }

  static AnimatableSizeValue parseSize(JsonReader reader, LottieComposition composition)
      throws IOException {
    // Size points are multiplied by screen density, so a width of 10 on a density-2 screen reads
    // as 20.
    return new AnimatableSizeValue(KeyframeParser.parseAll(reader, composition,
        PathUtils.getScreenDensity(), PointFParser.INSTANCE));
  }
}
