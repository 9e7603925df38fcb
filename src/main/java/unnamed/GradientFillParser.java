/*
 * Reads a gradient fill from a JSON object the caller has already entered, mapping short keys to
 * name, gradient type, fill rule, colors, opacity and start and end points, then builds a
 * GradientFill from them. Keys it does not know are skipped, and fields whose keys are absent stay
 * null.
 */
package unnamed;

import android.graphics.Path;
import android.util.JsonReader;

import com.airbnb.lottie.model.content.GradientType;

import java.io.IOException;

class GradientFillParser {
  static GradientFill parse(
      JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws IOException {
    String name = null;
    GradientType gradientType = null;
    Path.FillType fillType = null;
    GradientColorValue color = null;
    IntegerValue opacity = null;
    PointValue startPoint = null;
    PointValue endPoint = null;

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "g":
          // If "k" comes before "p" inside the "g" object, the color parser receives -1 instead of
          // the point count.
          int points = -1;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.nextName()) {
              case "p":
                points = reader.nextInt();
                break;
              case "k":
                color = ValueParser.parseGradientColor(reader, composition, points);
                break;
              default:
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case "o":
          opacity = ValueParser.parseInteger(reader, composition);
          break;
        case "t":
          // A value of 1 gives a linear gradient; any other number gives radial.
          gradientType = reader.nextInt() == 1 ? GradientType.Linear : GradientType.Radial;
          break;
        case "s":
          startPoint = ValueParser.parsePoint(reader, composition);
          break;
        case "e":
          endPoint = ValueParser.parsePoint(reader, composition);
          break;
        case "r":
          // A value of 1 gives the non-zero winding rule; any other number gives even-odd.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        default:
          reader.skipValue();
      }
    }
    // The last two constructor arguments are always passed as null by this parser.
    return new GradientFill(
        name, gradientType, fillType, color, opacity, startPoint, endPoint, null, null);
  }
}
