/*
 * Mutable holder for three points of a curve segment: an incoming tangent, an outgoing tangent and
 * a vertex. Setters overwrite the stored PointF objects in place, and getters return those same
 * objects, so callers share them and can change them.
 */
package unnamed;

import android.graphics.PointF;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CurvePoints {
  private final PointF inTangent;
  private final PointF outTangent;
  private final PointF vertex;

  /**
   * Creates curve points that all start at (0, 0).
   */
  public CurvePoints() {
    inTangent = new PointF();
    outTangent = new PointF();
    vertex = new PointF();
  }

  /**
   * Keeps the given PointF references, so later setter calls also change the caller's objects.
   */
  public CurvePoints(PointF inTangent, PointF outTangent, PointF vertex) {
    this.inTangent = inTangent;
    this.outTangent = outTangent;
    this.vertex = vertex;
  }

  public void setInTangent(float x, float y) {
    inTangent.set(x, y);
  }

  public PointF getInTangent() {
    return inTangent;
  }

  public void setOutTangent(float x, float y) {
    outTangent.set(x, y);
  }

  public PointF getOutTangent() {
    return outTangent;
  }

  public void setVertex(float x, float y) {
    vertex.set(x, y);
  }

  public PointF getVertex() {
    return vertex;
  }
}
