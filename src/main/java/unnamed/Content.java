package unnamed;

import java.util.List;

public interface Content {
  String getName();

  /**
   * Gives the content the contents drawn before and after it in its group.
   */
  void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
