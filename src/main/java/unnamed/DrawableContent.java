/*
 * Content that reports its bounds and draws to a canvas under a parent matrix and alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface DrawableContent extends Content {
  void getBounds(RectF outBounds, Matrix parentMatrix);

  void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);
}
