/*
 * Joins several path contents into one path under the group's transform, and passes the group's
 * neighbouring contents down to each child.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.List;

/**
 * Path contents drawn through one transform.
 */
public class ContentGroup implements PathContent {
  private final String name;
  private final List<PathContent> pathContents;
  private final Matrix transformMatrix;
  private final Path path = new Path();

  public ContentGroup(String name, List<PathContent> pathContents, Matrix transformMatrix) {
    this.name = name;
    this.pathContents = pathContents;
    this.transformMatrix = transformMatrix;
  }

  List<PathContent> getPathContents() {
    return pathContents;
  }

  Matrix getTransformMatrix() {
    return transformMatrix;
  }

  @Override public Path getPath() {
    // The path object is reused, so it is cleared before each child's current path is added
    // through the transform.
    path.reset();
    for (int i = 0; i < pathContents.size(); i++) {
      path.addPath(pathContents.get(i).getPath(), transformMatrix);
    }
    return path;
  }

  @Override public String getName() {
    return name;
  }

  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < pathContents.size(); i++) {
      // Every child receives the group's own before and after lists, not its siblings within the
      // group.
      pathContents.get(i).setContents(contentsBefore, contentsAfter);
    }
  }
}
