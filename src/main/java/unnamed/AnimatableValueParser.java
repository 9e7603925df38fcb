package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.FloatParser;

import java.io.IOException;

class AnimatableValueParser {

  /**
   * Reads float keyframes given in dp.
   */
  static AnimatableFloatValue parseFloat(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new AnimatableFloatValue(KeyframeParser.parseAll(reader, composition,
        PathUtils.getScreenDensity(), FloatParser.INSTANCE::parse));
  }
}
