/*
 * Static helpers for path drawing: building cubic segments, trimming a path to a start–end window
 * with an offset, and estimating a matrix's scale. Smaller utilities close streams, cache screen
 * density, hash four floats and compare versions. The trim and scale methods write into shared
 * static scratch objects, so their calls must not overlap across threads.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.L;

import java.io.Closeable;

public final class PathUtils {

    private static float density = -1f;

    private static final PathMeasure measure = new PathMeasure();
    private static final Path trimmedPath = new Path();
    private static final Path segmentPath = new Path();
    private static final float[] matrixPoints = new float[4];
    private static final float sqrtTwo = (float) Math.sqrt(2);

    public static Path createCubicPath(PointF startPoint, PointF endPoint,
                                       PointF controlPoint1, PointF controlPoint2) {
        Path path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        // Control points are offsets from their endpoints. For example, start (0,0), end (10,0)
        // and controls (2,3) and (-2,3) give absolute control points (2,3) and (8,3). Null or
        // zero-length controls fall back to a straight line.
        if (controlPoint1 != null && controlPoint2 != null &&
                (controlPoint1.length() != 0 || controlPoint2.length() != 0)) {
            path.cubicTo(
                    startPoint.x + controlPoint1.x,
                    startPoint.y + controlPoint1.y,
                    endPoint.x + controlPoint2.x,
                    endPoint.y + controlPoint2.y,
                    endPoint.x,
                    endPoint.y
            );
        } else {
            path.lineTo(endPoint.x, endPoint.y);
        }
        return path;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // Runtime exceptions propagate; only checked exceptions thrown by close are swallowed.
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
                // ignore
            }
        }
    }

    // If matrix has skewing or rotating, the result scale value will have
    // little biased.
    public static float getMatrixScale(Matrix matrix) {
        // The vector (√2, √2) has length 2, so half its mapped length is the scale. A uniform
        // scale of 3 maps it to length 6, which returns 3.
        matrixPoints[0] = 0;
        matrixPoints[1] = 0;
        matrixPoints[2] = sqrtTwo;
        matrixPoints[3] = sqrtTwo;
        matrix.mapPoints(matrixPoints);
        return (float) Math.hypot(matrixPoints[2] - matrixPoints[0],
                matrixPoints[3] - matrixPoints[1]) / 2;
    }

    public static void applyTrimPath(Path path, @Nullable ShapeTrimPathContent trimPath) {
        if (trimPath == null) {
            return;
        }
        // Start and end arrive as percentages and the offset as degrees; each is converted here to
        // a fraction of the path length.
        applyTrimPathValues(
                path,
                trimPath.getStartAnimation().getValue() / 100f,
                trimPath.getEndAnimation().getValue() / 100f,
                trimPath.getOffsetAnimation().getValue() / 360f
        );
    }

    public static void applyTrimPathValues(Path path, float start, float end, float offset) {
        L.beginSection("applyTrimPathIfNeeded");
        measure.setPath(path, false);
        float length = measure.getLength();
        // Both early exits leave the path untouched, and every exit closes the trace section
        // opened above.
        if (start == 1f && end == 0f) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }
        // Paths shorter than one unit, or a window within 0.01 of the full length, keep the whole
        // path.
        if (length < 1f || Math.abs(end - start - 1f) < 0.01) {
            L.endSection("applyTrimPathIfNeeded");
            return;
        }
        float start1 = start * length;
        float end1 = end * length;
        float newStart = Math.min(start1, end1);
        float newEnd = Math.max(start1, end1);

        float offsetValue = offset * length;
        newStart += offsetValue;
        newEnd += offsetValue;

        // If the trim path has rotated around the path, we need to shift it back.
        if (newStart >= length && newEnd >= length) {
            newStart = MiscUtils.wrap(newStart, length);
            newEnd = MiscUtils.wrap(newEnd, length);
        }

        if (newStart < 0) {
            newStart = MiscUtils.wrap(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = MiscUtils.wrap(newEnd, length);
        }
        // If the start and end are equals, return an empty path.
        if (newStart == newEnd) {
            path.reset();
            L.endSection("applyTrimPathIfNeeded");
            return;
        }

        // A start beyond the end means the window wraps through the path's origin. Moving the
        // start below zero lets the second branch below add the tail.
        if (newStart >= newEnd) {
            newStart -= length;
        }

        trimmedPath.reset();
        measure.getSegment(newStart, newEnd, trimmedPath, true);

        // getSegment clamps to 0..length, so one call can't cross the origin. Example: length 100,
        // start 0.6, end 0.9 and offset 0.25 give 85..115, drawn as 85..100 plus the 0..15 piece
        // appended here.
        if (newEnd > length) {
            segmentPath.reset();
            measure.getSegment(0, newEnd % length, segmentPath, true);
            trimmedPath.addPath(segmentPath);
        } else if (newStart < 0) {
            segmentPath.reset();
            // Example: a window of 80..20 becomes -20..20. The first segment is clamped to 0..20
            // and this call adds 80..100.
            measure.getSegment(newStart + length, length, segmentPath, true);
            trimmedPath.addPath(segmentPath);
        }
        path.set(trimmedPath);
        L.endSection("applyTrimPathIfNeeded");
    }

    public static float getScreenDensity() {
        // -1 marks the cache as unset. The first call reads the system display metrics, and later
        // calls reuse that value.
        if (density == -1f) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    public static int computeHash(float a, float b, float c, float d) {
        // Zero arguments are skipped, and each factor is multiplied as a float and then truncated.
        // For example, a=2 alone gives 17*31*2 = 1054, while a=0.5 gives 263.
        int hash = 17;
        if (a != 0) {
            hash = (int) (hash * 31 * a);
        }
        if (b != 0) {
            hash = (int) (hash * 31 * b);
        }
        if (c != 0) {
            hash = (int) (hash * 31 * c);
        }
        if (d != 0) {
            hash = (int) (hash * 31 * d);
        }
        return hash;
    }

    public static boolean isAtLeast(int major, int minor, int patch, int thatMajor, int thatMinor, int thatPatch) {
        // Compares major, then minor, then patch, and equal versions count as at least. For
        // example, 1.2.3 against 1.2.3 is true and 1.2.9 against 1.3.0 is false.
        if (major < thatMajor) {
            return false;
        } else if (major > thatMajor) {
            return true;
        }
        if (minor < thatMinor) {
            return false;
        } else if (minor > thatMinor) {
            return true;
        }
        if (patch < thatPatch) {
            return false;
        } else {
            return true;
        }
    }

}
