package unnamed;

import android.graphics.PointF;

/**
 * Reads a point with Lottie's point parser.
 */
final class PointFParser {
  static final KeyframeParser.ValueReader<PointF> INSTANCE =
      com.airbnb.lottie.parser.PointFParser.INSTANCE::parse;
}
