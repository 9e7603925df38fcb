/*
 * Reads one position keyframe from JSON into a PathKeyframe. When the value starts with a JSON
 * object it is treated as animated. KeyframeParser decodes it with PointFParser, using the screen
 * density.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

class PathKeyframeParser {
    static PathKeyframe parse(JsonReader reader, com.airbnb.lottie.LottieComposition composition)
            throws IOException {
        boolean animated = reader.peek() == JsonToken.BEGIN_OBJECT;
        Keyframe<PointF> initialKeyframe = KeyframeParser.parse(reader,
                composition,
                PathUtils.getScreenDensity(),
                PointFParser.INSTANCE,
                animated);
        return new PathKeyframe(composition, initialKeyframe);
    }
}
