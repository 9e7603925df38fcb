/*
 * Parses a JSON object whose "a" entry holds fill color, stroke color, stroke width and opacity
 * into FillStrokeData, using KeyframeParsers for each value and skipping unknown keys.
 */
package unnamed;

import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;

public class FillStrokeParser {

  public static FillStrokeData parse(JsonReader reader, LottieComposition c) throws IOException {
    reader.beginObject();
    FillStrokeData data = null;
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "a":
          data = parseFillStroke(reader, c);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    // A missing "a" entry still yields an object, with all four values null.
    if (data == null) {
      return new FillStrokeData(null, null, null, null);
    }

    return data;
  }

  private static FillStrokeData parseFillStroke(JsonReader reader, LottieComposition c) throws IOException {
    ShapeColor color = null;
    ShapeColor stroke = null;
    AnimatableFloatValue strokeWidth = null;
    AnimatableFloatValue opacity = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        // Keys: "fc" fill color, "sc" stroke color, "sw" stroke width, "t" opacity; any absent key
        // leaves its value null.
        case "fc":
          color = KeyframeParsers.parseColor(reader, c);
          break;
        case "sc":
          stroke = KeyframeParsers.parseColor(reader, c);
          break;
        case "sw":
          strokeWidth = KeyframeParsers.parseAnimatableFloat(reader, c);
          break;
        case "t":
          opacity = KeyframeParsers.parseAnimatableFloat(reader, c);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    return new FillStrokeData(color, stroke, strokeWidth, opacity);
  }
}
