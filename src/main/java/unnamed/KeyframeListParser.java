/*
 * Parses animation position data from a JsonReader. parseKeyframes reads either an array of path
 * keyframes, which are then linked, or a single static point, and wraps the result in an
 * AnimatablePathValue. parseSplitPosition reads an object that may hold combined keyframes under
 * "k" or separate x and y values, and when "k" is present it prefers those keyframes.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.LottieComposition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeListParser {

    public static AnimatablePathValue parseKeyframes(JsonReader reader, LottieComposition composition) throws IOException  {
        List keyframes = new ArrayList<>();
        // An array means animated keyframes; any other token is read as one point, scaled by the
        // screen density, that becomes a single keyframe.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                keyframes.add(PathKeyframeParser.parse(reader, composition));
            }
            reader.endArray();
            KeyframeUtils.linkKeyframes(keyframes);
        } else {
            keyframes.add(new Keyframe(JsonUtils.jsonToPoint(reader, PathUtils.getScreenDensity())));
        }
        return new AnimatablePathValue(keyframes);
    }

    static KeyedProvider<PointF, PointF> parseSplitPosition(
            JsonReader reader, LottieComposition composition) throws IOException {
        AnimatablePathValue keyFrames = null;
        AnimatableFloatValue animatableX = null;
        AnimatableFloatValue animatableY = null;
        boolean hasExpressions = false;

        reader.beginObject();


        // Loops until the closing brace. Values under unknown names are skipped so that the reader
        // stays aligned on the next name.
        while (reader.peek() != JsonToken.END_OBJECT) {
            switch (reader.nextName()) {
                case "k":
                    keyFrames = parseKeyframes(reader, composition);
                    break;
                case "x":
                    // String values are expressions, which are not supported.
                    if (reader.peek() == JsonToken.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        animatableX = AnimatableValueParser.parseFloat(reader, composition);
                    }
                    break;
                case "y":
                    if (reader.peek() == JsonToken.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        animatableY = AnimatableValueParser.parseFloat(reader, composition);
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        reader.endObject();

        // Adds only one warning, however many expression values were skipped.
        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }

        // When "k" was present its keyframes win and any parsed x and y are dropped. Otherwise x
        // and y go to the split factory, and either of them may still be null.
        if (keyFrames != null) {
            return keyFrames;
        }
        return new SplitDimensionPathFactory(animatableX, animatableY);
    }

}
