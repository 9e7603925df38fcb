/*
 * Content that can supply an android.graphics.Path to draw.
 */
package unnamed;

import android.graphics.Path;

interface PathContent extends Content {
  Path getPath();
}
