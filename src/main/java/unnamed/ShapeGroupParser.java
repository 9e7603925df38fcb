/*
 * Reads a shape path's name, index and shape value from a JSON object the caller has already
 * entered and returns them as a ShapePath; keys it does not know are skipped.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

class ShapeGroupParser {

  static ShapePath parse(JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
    String name = null;
    // The index stays 0 when "ind" is absent.
    int index = 0;
    ShapeValue shape = null;
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "ind":
          index = reader.nextInt();
          break;
        case "ks":
          shape = ValueParser.parseShapeValue(reader, composition);
          break;
        default:
          reader.skipValue();
      }
    }
    return new ShapePath(name, index, shape);
  }
}
