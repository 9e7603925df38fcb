/*
 * Reads the fields of one rectangle shape object from Lottie JSON into a RectangleShape.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

class RectangleShapeParser {
    static RectangleShape parse(JsonReader reader,
            com.airbnb.lottie.LottieComposition composition)
            throws IOException {

        String name = null;
        KeyedProvider<PointF, PointF> position = null;
        AnimatableSizeValue size = null;
        AnimatableFloatValue roundedness = null;

        // Loops only over the current object's names. The caller must already have entered the
        // object and must close it afterwards.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    position = KeyframeListParser.parseSplitPosition(reader, composition);
                    break;
                case "s":
                    size = KeyframeParsers.parseSize(reader, composition);
                    break;
                case "r":
                    roundedness = KeyframeParsers.parseFloat(reader, composition);
                    break;
                // Unknown keys are skipped. Any of the four keys that never appears stays null in
                // the result, and a repeated key keeps its last value.
                default:
                    reader.skipValue();
            }
        }

        return new RectangleShape(name, position, size, roundedness);
    }

}
