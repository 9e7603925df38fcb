package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.graphics.Path.Op;
import android.os.Build;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Path content that combines the preceding path contents as described by a MergePaths.
 */
@TargetApi(19)
public class MergePathsContent implements ContentContainer, PathContent {

  private final String name;
  private final MergePaths mergePaths;
  private final Path opPath = new Path();
  private final Path unionPath = new Path();
  private final Path resultPath = new Path();
  private final List<PathContent> pathContents = new ArrayList<>();

  public MergePathsContent(MergePaths mergePaths) {
    // Path.op, used by applyOp, needs API 19, so creating this content fails fast on older
    // devices.
    if (Build.VERSION.SDK_INT < 19) {
      throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
    }
    name = mergePaths.getName();
    this.mergePaths = mergePaths;
  }

  /**
   * Removes every PathContent before this one from the content list, so those paths are drawn only
   * through this merge. They are stored nearest first.
   */
  @Override public void absorbPrecedingPaths(ListIterator<Content> contentsBefore) {
    // Absorb all previous path contents.
    while (contentsBefore.hasPrevious() && contentsBefore.previous() != this) {
      // It might seem terrible to remove elements from a list while iterating but the list
      // iterate is internal to ListIterator and it has a method specifically for removing
      // the previous element that was just returned in next() or previous().
    }

    // Walks backwards, so index 0 of pathContents is the path right before this one.
    while (contentsBefore.hasPrevious()) {
      Content previous = contentsBefore.previous();
      if (previous instanceof PathContent) {
        pathContents.add((PathContent) previous);
        contentsBefore.remove();
      }
    }
  }

  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < pathContents.size(); i++) {
      pathContents.get(i).setContents(contentsBefore, contentsAfter);
    }
  }

  @Override public Path getPath() {
    // The result path is reused, so it is cleared and rebuilt from the current child paths on each
    // call.
    resultPath.reset();

    switch (mergePaths.getMode()) {
      case Merge:
        mergeAll();
        break;
      case Add:
        applyOp(Op.UNION);
        break;
      case Subtract:
        applyOp(Op.REVERSE_DIFFERENCE);
        break;
      case Intersect:
        applyOp(Op.INTERSECT);
        break;
      case ExcludeIntersections:
        applyOp(Op.XOR);
        break;
    }
    return resultPath;
  }

  @Override public String getName() {
    return name;
  }

  private void mergeAll() {
    for (int i = 0; i < pathContents.size(); i++) {
      // Merge mode only appends the paths. It applies no boolean op.
      resultPath.addPath(pathContents.get(i).getPath());
    }
  }

  @TargetApi(19)
  private void applyOp(Op op) {
    // If op is using path contents in reverse group order. We add the paths to a separate
    // stack path so that they are also in reverse group order.
    unionPath.reset();
    opPath.reset();
    // Index 0 is kept apart as the first operand. Every other content is unioned in reverse order.
    // At least one absorbed path is assumed, because get(0) below has no guard.
    for (int i = pathContents.size() - 1; i >= 1; i--) {
      PathContent content = pathContents.get(i);

      if (content instanceof ContentGroup) {
        ContentGroup contentGroup = (ContentGroup) content;
        List<PathContent> pathContents = contentGroup.getPathContents();
        for (int j = pathContents.size() - 1; j >= 0; j--) {
          Path path = pathContents.get(j).getPath();
          // Each group child path is mapped by its group's matrix before it is combined.
          path.transform(contentGroup.getTransformMatrix());
          unionPath.addPath(path);
        }
      } else {
        unionPath.addPath(content.getPath());
      }
    }

    PathContent firstContent = pathContents.get(0);
    if (firstContent instanceof ContentGroup) {
      ContentGroup contentGroup = (ContentGroup) firstContent;
      List<PathContent> pathContents = contentGroup.getPathContents();
      for (int i = 0; i < pathContents.size(); i++) {
        Path path = pathContents.get(i).getPath();
        path.transform(contentGroup.getTransformMatrix());
        opPath.addPath(path);
      }
    } else {
      opPath.set(firstContent.getPath());
    }

    // Runs op(opPath, unionPath). With REVERSE_DIFFERENCE the result is unionPath minus opPath,
    // which removes the nearest path from the others.
    resultPath.op(opPath, unionPath, op);
  }
}
