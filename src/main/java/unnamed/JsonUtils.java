package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

final class JsonUtils {

  /**
   * Reads [x, y] or {"x": x, "y": y}, multiplied by scale.
   */
  static PointF jsonToPoint(JsonReader reader, float scale) throws IOException {
    return PointFParser.INSTANCE.parse(reader, scale);
  }
}
