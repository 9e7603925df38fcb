package unnamed;

import java.util.ListIterator;

/**
 * A content that takes over the contents before it in its group.
 */
public interface ContentContainer {
  void absorbPrecedingPaths(ListIterator<Content> contentsBefore);
}
